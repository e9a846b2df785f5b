package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysAppVersion;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * Description:app版本信息接口
 * </p>
 *
 */
public interface ISysAppVersionService extends IService<SysAppVersion> {

    /**
     * 查询版本信息
     * @param param 查询参数
     * @return 版本信息分页列表
     */
    LayuiGridData<SysAppVersionVo> search(QueryAppVersionParam param);

    /**
     * 添加或更新版本信息
     *
     * @param param 添加或更新参数
     */
     void addOrUpVersion(SaveAppVersionParam param);

    /**
     * 删除版本信息
     *
     * @param appVersionId 版本id
     */
    void deleteVersion(Long appVersionId);


    /**
     * 删除版本信息
     *
     * @param appName app名称
     */
    void deleteVersion(String appName,Integer platForm);


    /**
     * 检查客户端访问app版本信息
     *
     * @param param 查询参数
     * @return 版本信息
     */
    CheckAppVersionVo checkUserAppVersion(CheckAppVersionParam param);


    /**
     * 获取当前app版本号
     * @param appName app名称
     * @return 版本信息
     */
    SysAppVersionVo getCurrVersion(String appName,Integer platForm );

    /**
     * 获取最新的强制更新版本
     *
     * @param platForm 平台
     * @return 版本信息
     */
    SysAppVersionVo getNewestOfForcedUpdatingVersion(Integer platForm);

    /**
     * 获取最新的版本
     *
     * @param platForm 平台
     * @return 版本信息
     */
    SysAppVersionVo getNewest(Integer platForm);
}
