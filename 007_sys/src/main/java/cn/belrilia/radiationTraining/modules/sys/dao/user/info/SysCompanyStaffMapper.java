package cn.belrilia.radiationTraining.modules.sys.dao.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 机构-员工表 Mapper 接口
 */
public interface SysCompanyStaffMapper extends BaseMapper<SysCompanyStaff> {

    /**
     * 通过id和来源类型查找所属单位
     */
    List<CompanyListVo> searchAllByUidAndSource(@Param("uid") Long uid,
                                                @Param("source") Integer sourceType);

    /**
     * 个人端专用
     */
    List<CompanyListVo> searchAllByUidForSelfEnroll(@Param("uid") Long uid,
                                                    @Param("source") Integer type);
}
