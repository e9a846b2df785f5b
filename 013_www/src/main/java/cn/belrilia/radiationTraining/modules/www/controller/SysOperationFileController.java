/*
 * Looks up the configured operation files for a page, via GET
 * /sys/operation/file/getFilesByUrlAndType. Before forwarding the caller's query model to the
 * remote Dubbo provider, it fills two fields: the request's server host name and the current
 * user's type. Any failure along the way is rethrown as a ServiceException carrying only the
 * message.
 */
package cn.belrilia.radiationTraining.modules.www.controller;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 路径视频文件配置
 **/
@Api(tags = {"系统管理-路径视频文件配置"})
@RestController
@RequestMapping("/sys/operation/file")
public class SysOperationFileController {

	// Bound to the registry "public_nacos" and provider version 1.0.0. It only resolves when a
	// provider with that version is registered there.
	@DubboReference(registry = "public_nacos", version ="1.0.0")
	private ISysOperationFileProvideService sysOperationFileProvideService;

	/**
	* url和系统范围查询文件
	*/
	@ApiOperation("根据url和系统范围查询文件")
	@GetMapping("/getFilesByUrlAndType")
	public ResponseData<SysOperationFileVo> getFilesByUrlAndType(SysOperationFileModel model, HttpServletRequest request) {
		try {
			// The server host name goes into remarks, so the same URL can return different files
			// per host the request came in on.
			model.setRemarks(request.getServerName());
			Integer userType = ShiroUtil.getUserType();
			// When ShiroUtil reports no user type, permissions is set to null rather than to a
			// string. For example, type 2 becomes "2".
			model.setPermissions(ObjectUtil.isNull(userType) ? null : userType.toString());
			SysOperationFileVo filesByUrlAndType = sysOperationFileProvideService.getFilesByUrlAndType(model);
			return ResponseData.success(filesByUrlAndType);
		} catch (Exception e){
			// Only the message is kept: the original exception type and cause are dropped from the
			// new ServiceException.
			throw new ServiceException(e.getMessage());
		}
	}
}
