/*
 * EasyExcel read listener that buffers parsed question rows and hands them to the question
 * provider's importQuestion in batches. For each row, invoke stamps creator and updater fields
 * from the current login and adds the row to the buffer. When the buffer reaches the batch size it
 * is saved and cleared. doAfterAllAnalysed saves whatever remains once the whole sheet has been
 * read.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.easyexcel;

import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISQuestionProviderService;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: 题库excel文件模板数据解析监听器
 * <p>
 * 1. 创建excel对应的实体对象 eg.ImportSQuestionData
 * <p> 2. 由于默认一行行的读取excel，所以需要创建excel一行一行的回调监听器，eg:SQuestionImportListener
 * <p> 3. 直接读即可
 */
public class SQuestionImportListener extends AnalysisEventListener<ImportSQuestionData> {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Number of rows held per save. For example, 7000 rows produce two saves of 3000 inside invoke
     * and a final save of 1000 after analysis ends.
     */
    private static final int BATCH_COUNT = 3000;

    /**
     * Instance state that is shared between invoke and saveData and is filled across calls.
     */
    List<ImportSQuestionData> list = new ArrayList<>();
    private final ISQuestionProviderService service;

    public SQuestionImportListener(ISQuestionProviderService service) {
        this.service = service;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param data    one row value. Is is same as {@link AnalysisContext#readRowHolder()}
     * @param context context
     */
    @Override
    public void invoke(ImportSQuestionData data, AnalysisContext context) {
        logger.debug("解析到一条数据:{}", JSON.toJSONString(data));
        // Audit fields are taken from the login session at the moment the row is parsed.
        data.setCreateBy(ShiroUtil.getLoginUserId());
        data.setCreateName(ShiroUtil.getUserInfo().getUsername());
        data.setUpdateBy(ShiroUtil.getLoginUserId());
        data.setUpdateName(ShiroUtil.getUserInfo().getUsername());
        list.add(data);
        // 达到BATCH_COUNT了，需要去存储一次数据库
        if (list.size() >= BATCH_COUNT) {
            // The check uses >=, and the buffer is cleared only after the save returns, so each
            // save receives exactly one full batch.
            saveData();
            // 存储完成清理 list
            list.clear();
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param context context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        logger.debug("所有数据解析完成！");
    }

    /**
     * 将当前缓存的题目批量存储到数据库
     */
    private void saveData() {
        logger.debug("{}条数据，开始存储数据库！", list.size());
        // createBy and createName are set again here, with the name now coming from
        // getLoginUsername. updateBy and updateName keep the values set in invoke.
        list.stream().forEach(q -> {
            q.setCreateBy(ShiroUtil.getLoginUserId());
            q.setCreateName(ShiroUtil.getLoginUsername());
        });
        // This also runs when the buffer is empty. For example, a sheet of exactly 3000 rows ends
        // with an importQuestion call on an empty list.
        service.importQuestion(list);
        logger.debug("存储数据库成功！");
    }

}
