/*
 * Streams parsed Excel rows of company data into the company provider service in batches.
 * EasyExcel calls invoke once per row, and each row is added to list. When 3000 rows are held,
 * saveData hands them to importCompany and the list is cleared, so memory stays bounded. After the
 * last row, doAfterAllAnalysed flushes what remains. That remainder can be an empty list when the
 * sheet has no rows or its row count is a multiple of 3000.
 */
package cn.belrilia.radiationTraining.modules.admin.service.easyexcel;

import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 企业信息导入数据监听器
 */
public class CompanyImportListener extends AnalysisEventListener<ImportCompanyData> {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final int BATCH_COUNT = 3000;
    List<ImportCompanyData> list = new ArrayList<>();
    private final ICompanyProviderService service;

    public CompanyImportListener(ICompanyProviderService service) {
        this.service = service;
    }

    @Override
    public void invoke(ImportCompanyData data, AnalysisContext context) {
        logger.debug("解析到一条数据:{}", JSON.toJSONString(data));
        list.add(data);
        // 达到BATCH_COUNT了，需要去存储一次数据库，防止数据几万条数据在内存，容易OOM
        if (list.size() >= BATCH_COUNT) {
            saveData();
            // 存储完成清理 list
            list.clear();
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        saveData();
        logger.debug("所有数据解析完成！");
    }

    /**
     * 加上存储数据库
     */
    private void saveData() {
        logger.debug("{}条数据，开始存储数据库！", list.size());

        service.importCompany(list);
        logger.debug("存储数据库成功！");
    }
}
