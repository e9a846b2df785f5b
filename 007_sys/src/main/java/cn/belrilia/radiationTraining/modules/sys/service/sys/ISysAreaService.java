package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:区域服务接口类
 * </p>
 *
 */
public interface ISysAreaService extends IService<SysArea> {

    /**
     * 获取区域信息
     *
     * @param areaId 区域ID
     * @return 区域信息，如果不存在，返回null
     */
    AreaDto getAreaById(Long areaId);

    /**
     * 通过areadId 获取areaName
     * @param areaId 区域ID
     * @return 区域全名
     */
    String getAreaNameById(Long areaId);

    /**
     * 获取区域列表
     *
     * @param parentId 父级ID
     * @return 区域列表
     */
    List<AreaDto> getAreaList(Long parentId);

    /**
     * 获取区域树列表
     *
     * @param areaId 区ID
     * @return 区域树列表列表
     */
    List<SysAreaTreeDto> getAreaTreeList(Long areaId);

    /**
     * 通过areaId 获取地址
     * @param areaId
     * @return 完整地址
     */
    public  String getAreaAddress(Long areaId, String smbol);

    /**
     * Overload without the smbol argument; otherwise the same areaId-to-address lookup as above.
     */
    public  String getAreaAddress(Long areaId);

    /**
     * 通过区域地址转为areadId，不包含详细地址，但地址必须是从沙坪坝区县级地址
     * 供导入文件使用
     * @param addresses
     * @return
     */
    public Map<String, Long> getByAreaAddress(List<String> addresses);


    /**
     * Single-address counterpart of the batch lookup: returns one area id instead of a map keyed
     * by address.
     */
    public Long getByAreaAddress(String address);

    /**
     * 获取区域等级
     *
     * @param areaId 区域ID
     * @return 区域等级
     */
    Integer getLevel(Long areaId);

}
