/*
 * Serves the logged-in user's message centre under /msg: paged list, mark as read, delete, unread
 * count and statistics. Every handler except the type list takes the user id from
 * ShiroUtil.getLoginUserId() and passes it to the remote IMsgService, so the session decides whose
 * messages are touched. The service result is wrapped in a ResponseData. The type list needs no
 * service call and returns every MsgTypeEnum constant.
 */
package cn.belrilia.radiationTraining.modules.www.controller.user;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.enums.sys.MsgTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 消息 前端控制器
 * </p>
 *
 */
@Api(tags = "消息中心")
@RestController
@RequestMapping("/msg")
@Validated
public class MsgController {

    @DubboReference
    private IMsgService msgService;

    @GetMapping("/getMsgList")
    @ApiOperation("消息-列表")
    public ResponseData<LayuiGridData<MsgVo>> getMsgList(MsgQueryParam param) {
        // Overwrites any userId bound from the query string, so a client cannot list another
        // user's messages by sending one.
        param.setUserId(ShiroUtil.getLoginUserId());
        return ResponseData.success(msgService.getMsgList(param));
    }

    @ApiOperation("消息-已读(为空则全部已读)")
    @PostMapping("readMsg")
    public ResponseData<String> readMsg(@RequestBody IdsParam param) {
        // The id list goes to the service unchanged together with the session user id; what a null
        // or empty list does is left to the service.
        msgService.readMsg(param.getIdList(), ShiroUtil.getLoginUserId());
        return ResponseData.success();
    }

    @ApiOperation("消息-删除(为空则全部删除)")
    @PostMapping("delMsg")
    public ResponseData<String> delMsg(@RequestBody IdsParam param) {
        msgService.del(param.getIdList(),ShiroUtil.getLoginUserId());
        return ResponseData.success();
    }

    @ApiOperation("消息-类型列表")
    @PostMapping("getMsgTypeList")
    public ResponseData<List<MsgTypeEnum>> getMsgTypeList() {
        // Built with the no-arg constructor and setResult instead of ResponseData.success, so the
        // status and message fields keep the constructor's defaults.
        ResponseData<List<MsgTypeEnum>> data = new ResponseData<>();
        data.setResult(Arrays.asList(MsgTypeEnum.values()));
        return data;
    }

    @ApiOperation("消息-未读数量")
    @PostMapping("getUnReadNum")
    public ResponseData<Integer> getUnReadNum() {
        // The service count is cast to int to fit ResponseData<Integer>; a value outside int range
        // would not survive the cast.
        return ResponseData.success("未读数量", (int) msgService.getUnReadNum(ShiroUtil.getLoginUserId()));
    }


    @ApiOperation("消息-统计")
    @PostMapping("getMsgCount")
    public ResponseData<MsgStatisticsVo> getMsgCount() {
        // Uses the same message text as getUnReadNum, while the payload is the MsgStatisticsVo for
        // the session user.
        return ResponseData.success("未读数量", msgService.getMsgCount(ShiroUtil.getLoginUserId()));
    }

}
