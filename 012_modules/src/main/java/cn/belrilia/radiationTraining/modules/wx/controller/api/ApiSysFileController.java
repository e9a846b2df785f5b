/*
 * Looks up a stored file's record by id for two endpoints that differ only in the response shape.
 * getFileUrl accepts only POST and returns the file in a ResponseData; getFileUrl2 accepts any
 * method and wraps that same ResponseData inside another. Both log the id, answer with only a
 * message for a null id, and set the fail state when no file has that id.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/sysFile")
@RequiredArgsConstructor
public class ApiSysFileController extends ControllerSupport {


    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @RequestMapping("getFileUrl2")
    public ResponseData<ResponseData<SysFileModel>> getOssUrlModel2(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<SysFileModel> data = new ResponseData<>();
        // A null id only sets a message and leaves the inner state at its default. The not-found
        // case, by contrast, sets the fail state explicitly.
        if (fileId == null) {
            data.setResult(null);
            data.setMessage("文件id为空！");
            return new ResponseData<>(data);
        }
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file);
            data.setMessage("通过文件id获取文件oss地址 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return new ResponseData(data);
    }

    /**
     * Same lookup as getFileUrl2, but it returns the single ResponseData directly and is bound to
     * POST only.
     */
    @RequestMapping(value = "getFileUrl", method = RequestMethod.POST)
    public ResponseData<SysFileModel> getFileUrl(Long fileId) {
        logger.info("【系统附件】-通过文件id获取文件oss地址, fileId={}", fileId);
        ResponseData<SysFileModel> data = new ResponseData<>();
        if (fileId == null) {
            data.setResult(null);
            data.setMessage("文件id为空！");
            return data;
        }
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (file != null) {
            data.setResult(file);
            data.setMessage("通过文件id获取文件oss地址 成功！");
        } else {
            data.setState(ResponseStateEnum.fail.getValue());
            data.setMessage("没有该id的文件！");
        }
        return data;
    }
}
