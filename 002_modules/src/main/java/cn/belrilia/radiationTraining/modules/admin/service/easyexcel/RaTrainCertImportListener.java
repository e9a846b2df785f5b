/*
 * Gathers certificate rows for the tid given to the constructor and saves them all in one call
 * once parsing ends. invoke tags each row with that tid and status 1. Nothing is flushed during
 * parsing, so every row stays in memory until doAfterAllAnalysed calls saveData. saveData then
 * passes the whole list and the logged-in user's id to importTrainAboutCert.
 */
package cn.belrilia.radiationTraining.modules.admin.service.easyexcel;

import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.provider.training.IRaTrainingProviderService;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson2.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 新增证书信息
 */
public class RaTrainCertImportListener extends AnalysisEventListener<ImportRaTuCertDto> {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    private static final int BATCH_COUNT = 3000;
    List<ImportRaTuCertDto> list = new ArrayList<>();
    private final Long tid;
    private final IRaTrainingProviderService service;

    public RaTrainCertImportListener(Long tid, IRaTrainingProviderService service) {
        this.tid = tid;
        this.service = service;
    }

    @Override
    public void invoke(ImportRaTuCertDto data, AnalysisContext context) {
        logger.debug("解析到一条数据:{}", JSON.toJSONString(data));
        data.setTid(tid);
        data.setStatus(1);
        list.add(data);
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
        // The list is passed as is, so a sheet with no data rows reaches the service as an empty
        // list.
        service.importTrainAboutCert(list, ShiroUtil.getLoginUserId());
        logger.debug("存储数据库成功！");
    }
}
