/*
 * Admin endpoints for exam paper structures: paged listing, detail, add, update, enable or
 * disable, visibility change and batch delete, all forwarded to a remote Dubbo provider. Reads
 * need the view permission, and every write needs the edit permission and is recorded through
 * @Log. On add and update, the audit fields are filled from the Shiro session before the provider
 * is called. The listing also narrows what users outside the privileged check can see.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.questionManage;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> 试卷结构管理controller </p>
 *
 */
@RestController
@RequestMapping("/paperStructureManage")
public class PaperStructureController extends ControllerSupport {

    /**
     * Prefix for this controller's debug log lines.
     */
    private final String info_prefix = "[试卷结构管理]";

    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;

    @RequiresPermissions("training.testquestions.view")
    @GetMapping("getList")
    public ResponseData<LayuiGridData<PaperStructureVo>> getList(PaperStructureSearchParam param) {
        // When this check is false, the client's isSpecial filter is overwritten with 1. Only
        // users who pass the check can ask for another value or leave it unset.
        if (!ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001()) {
            //非超级管理员和测试用户只查询isSpecial为1的试卷结构
            param.setIsSpecial(1);
        }
        // Wrapped with the ResponseData constructor. The param forwarded here may have been
        // changed by the check above.
        return new ResponseData<>(paperStructureProviderService.getPaperStructureList(param));
    }

    /**
     * 展示试卷结构详情
     */
    @RequiresPermissions("training.testquestions.view")
    @GetMapping("getPaperStructureDetail")
    public ResponseData<PaperStructure> getQuestionDetail(Long id) {
        logger.debug("{}-查看试卷结构详情：id-{}", info_prefix, id);
        // The id is a plain request parameter, so it is null when absent. It is forwarded without
        // a check.
        return ResponseData.success(paperStructureProviderService.getPaperStructureDetailById(id));
    }

    /**
     * 新增试卷结构
     */
    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/add")
    @ResponseBody
    @Log(title = "试卷结构管理-新增", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_add)
    public ResponseData<String> add(@RequestBody PaperStructure paperStructure) {
        logger.debug("{}-新增试卷结构", info_prefix);
        // Both createBy and updateBy take the session user id, replacing any values in the request
        // body.
        paperStructure.setCreateBy(ShiroUtil.getLoginUserId());
        paperStructure.setUpdateBy(ShiroUtil.getLoginUserId());
        paperStructureProviderService.addPaperStructure(paperStructure);
        return ResponseData.success("新增成功！");
    }

    /**
     * 更新试卷结构
     */
    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/update")
    @ResponseBody
    @Log(title = "试卷结构管理-编辑", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> update(@RequestBody PaperStructure paperStructure) {
        logger.debug("{}-更新试卷结构：id-{}", info_prefix, paperStructure.getId());
        // Only updateBy is stamped. createBy is passed through as the body sent it.
        paperStructure.setUpdateBy(ShiroUtil.getLoginUserId());
        paperStructureProviderService.updatePaperStructure(paperStructure);
        return ResponseData.success("更新成功！");
    }

    /**
     * 启用/禁用
     */
    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/updateStatus")
    @ResponseBody
    @Log(title = "试卷结构管理-修改启用状态", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> updateStatus(@RequestBody PaperStructureParam param) {
        logger.debug("{}-启用/禁用：id-{}，status-{}", info_prefix, param.getId(), param.getStatus());

        // A false result from the provider becomes a fail response, and true gives the success
        // message.
        boolean result = paperStructureProviderService.updateStatus(param.getId(), param.getStatus());

        if (!result) {
            return ResponseData.fail("保存失败！");
        }

        return ResponseData.success("保存成功！");
    }

    /**
     * 修改可见状态
     */
    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/updateIsSpecial")
    @ResponseBody
    @Log(title = "试卷结构管理-修改可见状态", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> updateIsSpecial(@RequestBody PaperStructureParam param) {
        // Unlike updateStatus, the whole param object is forwarded and no debug line is written.
        boolean result = paperStructureProviderService.updateIsSpecial(param);

        if (!result) {
            return ResponseData.fail("保存失败！");
        }

        return ResponseData.success("保存成功！");
    }

    /**
     * 删除、批量删除
     */
    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/del")
    @ResponseBody
    @Log(title = "试卷结构管理-删除", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_del)
    public ResponseData<String> delete(@RequestBody IdsParam ids) {
        logger.debug("{}-删除、批量删除：ids-{}", info_prefix, ids);

        // The IdsParam is forwarded as one batch. Success is returned whenever the call returns
        // without throwing.
        paperStructureProviderService.deleteBatch(ids);
        return ResponseData.success("删除成功！");
    }

}
