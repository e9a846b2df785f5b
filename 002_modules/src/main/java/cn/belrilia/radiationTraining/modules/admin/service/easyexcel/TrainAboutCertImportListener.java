/*
 * Collects every row EasyExcel parses into an in-memory list and, once the whole sheet has been
 * read, passes the full list in a single call to the certificate import provider along with the
 * current login user id. invoke runs once per row and only appends, while doAfterAllAnalysed
 * triggers the one save, so all rows are stored together at the end rather than in batches.
 */
package cn.belrilia.radiationTraining.modules.admin.service.easyexcel;

import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingImportDataDto;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.IImportTrainCertProviderService;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrainAboutCertImportListener extends AnalysisEventListener<TrainingImportDataDto> {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    private static final int BATCH_COUNT = 3000;
    /**
     * Shared row buffer filled by invoke and read by saveData; it is never cleared, so each
     * listener instance should serve one import.
     */
    List<TrainingImportDataDto> list = new ArrayList<>();
    private final IImportTrainCertProviderService service;

    public TrainAboutCertImportListener(IImportTrainCertProviderService service) {
        this.service = service;
    }

    /**
     * 这个每一条数据解析都会来调用
     * @param data 解析数据
     * @param context 解析上下文
     */
    @Override
    public void invoke(TrainingImportDataDto data,AnalysisContext context) {
        logger.debug("解析到一条数据:{}", JSON.toJSONString(data));
        list.add(data);
    }

    /**
     * 当所有数据解析完成了 都会来调用
     * @param context 解析上下文
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 所有数据解析完成了 都会来调用
        saveData();
        logger.debug("所有数据解析完成！");
    }

   private void saveData() {
        logger.debug("{}条数据，开始存储数据库！", list.size());
        // The login user id is read at save time, after parsing finishes, and goes with every row
        // in this one call.
        service.importTrainAboutCert(list, ShiroUtil.getLoginUserId());
        logger.debug("存储数据库成功！");
    }
}
