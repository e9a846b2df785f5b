/*
 * Collects parsed question rows and passes them to the question provider service in batches of up
 * to 3000. Each row is stamped with the logged-in user's id and name taken from ShiroUtil. invoke
 * sets the creator and updater fields on every row and flushes once the batch is full.
 * doAfterAllAnalysed flushes the rest, which may be an empty list.
 */
package cn.belrilia.radiationTraining.modules.admin.service.easyexcel;

import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.provider.IQuestionProviderService;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 题库信息导入数据监听器
 */
public class QuestionImportListener extends AnalysisEventListener<ImportQuestionData> {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final int BATCH_COUNT = 3000;
    List<ImportQuestionData> list = new ArrayList<>();
    private final IQuestionProviderService service;

    public QuestionImportListener(IQuestionProviderService service) {
        this.service = service;
    }

    @Override
    public void invoke(ImportQuestionData data, AnalysisContext context) {
        logger.debug("解析到一条数据:{}", JSON.toJSONString(data));
        // Creator and updater are the same user, read afresh for every row rather than once per
        // import.
        data.setCreateBy(ShiroUtil.getLoginUserId());
        data.setCreateName(ShiroUtil.getUserInfo().getUsername());
        data.setUpdateBy(ShiroUtil.getLoginUserId());
        data.setUpdateName(ShiroUtil.getUserInfo().getUsername());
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
        // Sets createBy and createName again just before saving, overwriting the values from
        // invoke; the name here comes from getLoginUsername, where invoke used
        // getUserInfo().getUsername().
        this.list.stream().forEach(q -> {
            q.setCreateBy(ShiroUtil.getLoginUserId());
            q.setCreateName(ShiroUtil.getLoginUsername());
        });
        service.importQuestion(this.list);
        logger.debug("存储数据库成功！");
    }
}
