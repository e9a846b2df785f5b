/*
 * Admin REST endpoints under /s/articleVideo add, edit, batch-delete, batch up/down, list and show
 * article videos. Each handler logs its input, forwards the parameter unchanged to the remote
 * IArticleVideoProviderService and wraps the outcome in ResponseData. Write handlers need the edit
 * permission and must also pass a check that the logged-in username is a specified account. Read
 * handlers need only the view permission. The handlers share no state beyond the log prefix and
 * the service reference.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.UserInfo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.articleVideo.IArticleVideoProviderService;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/s/articleVideo")
public class ArticleVideoController extends ControllerSupport {

    /**
     * Tag put in front of every debug line from this controller so its entries can be told apart.
     */
    private final String info_prefix = "[文章视频管理]";

    /**
     * Dubbo remote proxy that does the real work; the handlers add only logging and access checks
     * around it.
     */
    @DubboReference
    private IArticleVideoProviderService articleVideoProviderService;

    /**
     * Shiro checks this permission before the method body runs, so an account without it never
     * reaches the username check below.
     */
    @RequiresPermissions(value = "training.knowledge.articlevideo.edit")
    @PostMapping("add")
    public ResponseData addForAdmin(@RequestBody SArticleVideoEditAdminParam param) {
        logger.debug("{}-文章视频添加：param-{}", info_prefix, param);

        // 特定账号才可以操作
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Second gate on top of the permission: the username must also pass AccountUtil's check,
        // otherwise a ServiceException is thrown and the provider is never called.
        if(!AccountUtil.isSpecifiedUserName(userInfo.getUsername())){
            throw new ServiceException("无权限");
        }

        // The return value is not used; any exception from the provider propagates, and the
        // success response below is skipped.
        articleVideoProviderService.addForAdmin(param);

        // The message is fixed and carries no id of the created record.
        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.articlevideo.edit")
    @PostMapping("edit")
    public ResponseData editForAdmin(@RequestBody SArticleVideoEditAdminParam param) {
        logger.debug("{}-文章视频编辑：param-{}", info_prefix, param);

        // 特定账号才可以操作
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Same account gate as add: editing is refused for any username AccountUtil does not
        // accept.
        if(!AccountUtil.isSpecifiedUserName(userInfo.getUsername())){
            throw new ServiceException("无权限");
        }

        articleVideoProviderService.editForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.articlevideo.edit")
    @PostMapping("del/batch")
    public ResponseData delBatchForAdmin(@RequestBody SArticleVideoBatchAdminParam param) {
        logger.debug("{}-文章视频批量删除：param-{}", info_prefix, param);

        // 特定账号才可以操作
        UserInfo userInfo = ShiroUtil.getUserInfo();
        // Batch delete passes through the same username gate before the provider sees the ids.
        if(!AccountUtil.isSpecifiedUserName(userInfo.getUsername())){
            throw new ServiceException("无权限");
        }

        articleVideoProviderService.delBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.articlevideo.edit")
    @PostMapping("upOrDow/batch")
    public ResponseData upOrDownBatchForAdmin(@RequestBody SArticleVideoBatchAdminParam param) {
        logger.debug("{}-文章视频批量上下架：param-{}", info_prefix, param);

        // 特定账号才可以操作
        UserInfo userInfo = ShiroUtil.getUserInfo();
        if(!AccountUtil.isSpecifiedUserName(userInfo.getUsername())){
            throw new ServiceException("无权限");
        }

        // Whether the batch goes up or down is decided by the provider from the parameter; this
        // handler passes it through unchanged.
        articleVideoProviderService.upOrDownBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    /**
     * Read handlers skip the username gate; the view permission alone is enough.
     */
    @RequiresPermissions(value = "training.knowledge.articlevideo.view")
    @GetMapping("list")
    public ResponseData<LayuiGridData<ArticleVideoVo>> listForAdmin(SArticleVideoListAdminParam param) {
        logger.debug("{}-文章视频列表：param-{}", info_prefix, param);

        // The provider builds the Layui grid page; the controller adds no paging or filtering of
        // its own.
        return ResponseData.success(articleVideoProviderService.listForAdmin(param));
    }

    @RequiresPermissions(value = "training.knowledge.articlevideo.view")
    @GetMapping("detail")
    public ResponseData<ArticleVideoVo> getDetailForAdmin(Long id) {
        logger.debug("{}-文章视频详情：param-{}", info_prefix, id);

        return ResponseData.success(articleVideoProviderService.getDetailForAdmin(id));
    }

}
