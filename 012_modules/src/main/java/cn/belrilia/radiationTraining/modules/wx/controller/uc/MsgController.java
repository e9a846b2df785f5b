/*
 * Serves the current user's message inbox under /msg. The list, mark-read and delete handlers call
 * the Dubbo message provider and pass the session user id with each request. The type list is
 * built locally from MsgTypeEnum and makes no provider call.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.uc;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.enums.sys.MsgTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/msg")
public class MsgController {
    @DubboReference
    private IMsgProviderService msgService;

    @GetMapping(value = "/getMsgList")
    public ResponseData<LayuiGridData<MsgVo>> getMsgList(MsgQueryParam param) {
        // Any userId sent in the query is replaced by the session user, so the list always belongs
        // to the caller.
        param.setUserId(ShiroUtil.getLoginUserId());
        return ResponseData.success(msgService.getMsgList(param));
    }

    @PostMapping("readMsg")
    public ResponseData<String> readMsg(@RequestBody IdsParam param) {
        // The id list is read from the JSON body and sent to the provider together with the
        // session user id.
        msgService.readMsg(param.getIdList(), ShiroUtil.getLoginUserId());
        return ResponseData.success();
    }

    @PostMapping("delMsg")
    public ResponseData<String> delMsg(@RequestBody IdsParam param) {
        // Takes the same inputs as readMsg, but calls the provider's delete for the listed ids.
        msgService.del(param.getIdList(), ShiroUtil.getLoginUserId());
        return ResponseData.success();
    }

    @PostMapping("getMsgTypeList")
    public ResponseData<List<MsgTypeEnum>> getMsgTypeList() {
        ResponseData<List<MsgTypeEnum>> data = new ResponseData<>();
        data.setResult(Arrays.asList(MsgTypeEnum.values()));
        return data;
    }

}
