/*
 * Serves article and video content over Dubbo, and awards study points to users who read or watch
 * it. Admin create, edit, delete, publish and query calls are passed straight to
 * ISArticleVideoService. The user list and detail calls also fill in URLs for screenshot and file
 * ids through the remote file service. When points are earned, ISUserIntegralLogService is checked
 * first, then the points log is written, and then the learning record. The initIntLog helper
 * builds each points entry, and its value depends on the content type.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider.articleVideo;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralLog;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserIntegralTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserLearnStateEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISArticleVideoService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralLogService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserLearnService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 文章、视频及学习积分的服务提供者实现
 */
@DubboService
public class IArticleVideoProviderServiceImpl implements IArticleVideoProviderService {

    /**
     * Local persistence service; every admin method and both user queries read or write through
     * it.
     */
    @Autowired
    private ISArticleVideoService articleVideoService;

    @Autowired
    private ISUserLearnService userLearnService;

    @Autowired
    private ISUserIntegralLogService integralLogService;

    /**
     * Remote file service, reached over Dubbo; its only use here is to turn a stored file id into
     * a URL.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * The transaction covers the delegated insert, so a failure inside the service rolls back
     * whatever it has written so far.
     */
    @Transactional
    @Override
    public SArticleVideo addForAdmin(SArticleVideoEditAdminParam param) {
        return articleVideoService.addForAdmin(param);
    }

    @Transactional
    @Override
    public SArticleVideo editForAdmin(SArticleVideoEditAdminParam param) {
        return articleVideoService.editForAdmin(param);
    }

    @Transactional
    @Override
    public void delBatchForAdmin(SArticleVideoBatchAdminParam param) {
        articleVideoService.delBatchForAdmin(param);
    }

    @Override
    public void upOrDownBatchForAdmin(SArticleVideoBatchAdminParam param) {
        articleVideoService.upOrDownBatchForAdmin(param);
    }

    @Override
    public LayuiGridData<ArticleVideoVo> listForAdmin(SArticleVideoListAdminParam param) {
        return articleVideoService.listForAdmin(param);
    }

    @Override
    public ArticleVideoVo getDetailForAdmin(Long id) {
        return articleVideoService.getDetailForAdmin(id);
    }


    @Override
    public LayuiGridData<ArticleVideoListVo> listArticleVideoForUser(ArticleListForUserSearchParam param){
        // The page comes back from the service, and its rows are changed in place before the same
        // page object is returned.
        LayuiGridData<ArticleVideoListVo> rstList = articleVideoService.listArticleVideoPageForUser(param);
        if (!CollectionUtils.isEmpty(rstList.getData())) {
            for (ArticleVideoListVo vo : rstList.getData()) {
                // The id string is parsed with Long.valueOf, so it must hold exactly one numeric
                // id; text such as "12,13" would throw NumberFormatException.
                if (vo.getScreenshotIds() != null && !vo.getScreenshotIds().equals("")) {
                    vo.setScreenshotUrl(sysFileProvideService.getFileUrl(Long.valueOf(vo.getScreenshotIds())));
                }
            }

        }
        return rstList;
    }

    @Override
    public ArticleVideoVo getArticleVideoDetailForUser(ArticleListForUserSearchParam param){
        ArticleVideoVo rst = articleVideoService.getArticleVideoDetailForUser(param);

        // A null detail skips both URL lookups, and null is returned to the caller.
        if (rst != null && rst.getScreenshotIds() != null && !rst.getScreenshotIds().equals("")) {
            rst.setScreenshotUrl(sysFileProvideService.getFileUrl(Long.valueOf(rst.getScreenshotIds())));
        }
        if (rst != null && rst.getFileIds() != null && !rst.getFileIds().equals("")) {
            rst.setFileUrl(sysFileProvideService.getFileUrl(Long.valueOf(rst.getFileIds())));
        }

        return rst;
    }

    @Override
    public EarnIntegralVo earnIntegralFromArticleVideoOld(EarnIntegralParam param) {
        // learnInfo is expected to be non-null; a null id on it means this user has no learning
        // record for this item yet.
        EarnIntegralVo learnInfo = userLearnService.getLearnInfoForUser(param.getBusinessId(), param.getUserId());
        if (learnInfo.getId() == null) {
            // insert
            param.setLearnDate(new Date());
            userLearnService.addUserLearn(param);
            // 学习状态为2时直接给积分
            if (param.getState() == 2) {
                SUserIntegralLog integralLog = initIntLog(param);
                integralLogService.addIntegralByStudy(integralLog);
            }
        } else if (!learnInfo.getHasLearned() && param.getState() == UserLearnStateEnum.DONE.getValue()) {
            // 若还未拿到积分并且本次状态为已完成，则拿积分
            SUserIntegralLog integralLog = initIntLog(param);
            // update
            param.setId(learnInfo.getId());
            // The learning record is updated first and the points are added after it; the same
            // param, with its id now set, drives both calls.
            userLearnService.updateUserLearn(param);
            integralLogService.addIntegralByStudy(integralLog);
        } else if (!learnInfo.getHasLearned() && param.getType() == 2 && param.getState() == UserLearnStateEnum.INCOMPLETE.getValue()) {
            // 视频未学完，更新学习时长
            param.setId(learnInfo.getId());
            // Only a type 2 item that is still incomplete and has not been rewarded gets its watch
            // time updated; other combinations change nothing.
            userLearnService.updateVideoLearnTime(param);
        }
        // Every branch returns null, so callers never receive an EarnIntegralVo from this method.
        return null;
    }

    @Override
    public EarnIntegralVo earnIntegralFromArticleVideo(EarnIntegralParam param) {
        // The check is keyed by user id and type only, not businessId. Once points of a type are
        // granted, another item of the same type is refused whenever this returns true.
        boolean hasObtained = integralLogService.judgeObtainIntegralForStudy(param.getUserId(), param.getType());
        if (!hasObtained) {
            // The points log is written before the learning record, and the learning record is
            // written only when points are granted.
            integralLogService.addIntegralByStudy(initIntLog(param));
             // 添加用户学习记录
             param.setLearnDate(new Date());
             userLearnService.addUserLearn(param);
        }
        return null;
    }

    /**
     * Builds the log entry from the caller's identity fields, with the current time. For example,
     * type 1 gives ARTICLE_LEARN worth 1 point, and type 2 gives VIDEO_LEARN worth 5. Any other
     * type leaves both the type and the points unset.
     */
    private SUserIntegralLog initIntLog(EarnIntegralParam param) {
        SUserIntegralLog integralLog = new SUserIntegralLog(param.getUserId(), null, null,
                param.getBusinessId());
        integralLog.setCid(param.getCid());
        integralLog.setName(param.getName());
        integralLog.setUserName(param.getUserName());
        integralLog.setPhone(param.getPhone());
        integralLog.setObtainDate(new Date());
        if (param.getType() == 1) {
            integralLog.setType(UserIntegralTypeEnum.ARTICLE_LEARN.getValue());
            integralLog.setIntegral(1);
        }
        if (param.getType() == 2) {
            integralLog.setType(UserIntegralTypeEnum.VIDEO_LEARN.getValue());
            integralLog.setIntegral(5);
        }
        return integralLog;
    }
}
