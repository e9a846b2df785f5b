/*
 * Wraps one page of rows with page number, page count and total for a Layui grid. Each constructor
 * takes a different source: a PageHelper Page or PageInfo, a plain list, or a full list to slice
 * in memory. When input is null or the page size is not positive, fields keep their defaults.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页数据
 */
@Data
@NoArgsConstructor
public class LayuiGridData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private long pages;
    private long page;
    private long total;
    private List<T> data;

    public LayuiGridData(Page<T> rows, LayuiGridParam param) {

        // The limit guard prevents division by zero in the modulo below.
        if (rows == null || param.getLimit() <= 0) {
            return;
        }

        // When total divides evenly the count is computed directly, e.g. total 20, limit 10 gives
        // 2; otherwise the library's page count is used.
        if (rows.getTotal() % param.getLimit() == 0) {
            this.pages = rows.getTotal() / param.getLimit();
        } else {
            this.pages = rows.getPages();
        }
        this.page = param.getPage();
        this.total = rows.getTotal();
        // A PageHelper Page is itself a List, so it serves as the row list.
        this.data = rows;

    }

    public LayuiGridData(PageInfo<T> rows, LayuiGridParam param) {

        if (rows == null || param.getLimit() <= 0) {
            return;
        }

        if (rows.getTotal() % param.getLimit() == 0) {
            this.pages = rows.getTotal() / param.getLimit();
        } else {
            this.pages = rows.getPages();
        }
        this.page = param.getPage();
        this.total = rows.getTotal();
        this.data = rows.getList();

    }

    public LayuiGridData(PageInfo<T> rows) {

        // Page size and number come from the PageInfo itself rather than from request parameters.
        if (rows == null || rows.getPageSize() <= 0) {
            return;
        }

        if (rows.getTotal() % rows.getPageSize() == 0) {
            this.pages = rows.getTotal() / rows.getPageSize();
        } else {
            this.pages = rows.getPages();
        }
        this.page = rows.getPageNum();
        this.total = rows.getTotal();
        this.data = rows.getList();

    }

    /**
     * The whole list is treated as one page.
     */
    public LayuiGridData(List<T> data) {
        if (data == null) {
            return;
        }
        this.page = 1;
        this.pages = 1;
        this.total = data.size();
        this.data = data;
    }

    /**
     * Slices one page from the full list, so size must be positive. Example: 25 items, size 10
     * gives 3 pages, and page 3 copies indexes 20 to 24.
     */
    public LayuiGridData(List<T> allList, Integer page, Integer size) {

        this.page = page;

        if (allList == null) {
            return;
        }

        this.pages = allList.size() / size;
        if (allList.size() % size != 0) {
            this.pages += 1;
        }
        this.total = allList.size();

        List<T> curList;
        List<T> l = new LinkedList<>();
        for (int i = (page - 1) * size; i < page * size && i < allList.size(); i++) {
            l.add(allList.get(i));
        }
        curList = l;
        this.data = curList;
    }

    /**
     * Same slicing, but total comes from the caller while the page count is still based on the
     * list size.
     */
    public LayuiGridData(List<T> allList, Integer page, Integer size, Integer total) {

        this.page = page;

        if (allList == null) {
            return;
        }

        this.pages = allList.size() / size;
        if (allList.size() % size != 0) {
            this.pages += 1;
        }
        this.total = total;

        List<T> curList;
        List<T> l = new LinkedList<>();
        for (int i = (page - 1) * size; i < page * size && i < allList.size(); i++) {
            l.add(allList.get(i));
        }
        curList = l;
        this.data = curList;
    }

    public LayuiGridData(List<T> curList, Integer page, Integer size, Integer total, Integer pages) {

        if (curList == null) {
            return;
        }

        this.page = page;
        this.total = total;
        this.data = curList;

        // 总页数按 total 和 size 重新计算
        this.pages = total / size;
        // Example: total 25, size 10 gives 2, then 3 after the remainder check.
        if (total % size != 0) {
            this.pages += 1;
        }
    }
}
