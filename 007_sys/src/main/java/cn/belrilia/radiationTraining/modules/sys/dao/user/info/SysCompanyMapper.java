/*
 * MyBatis mapper for company records. BaseMapper gives generic CRUD on SysCompany, and the
 * declared methods bind by name to mapped statements, taking either one parameter object or
 * @Param-named values.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SearchCompanyPageParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description : 公司管理
 */
public interface SysCompanyMapper extends BaseMapper<SysCompany> {

    List<CompanyListVo> getCompanyList(QueryCompanyParam param);

    List<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam param);

    List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam param);

    List<SearchCompanyVo> searchCompanyByKeywordForSelect(@Param("keyword") String keyword,
                                                          @Param("ifIncludeSelected") Integer ifIncludeSelected);

    List<SearchCompanyVo> searchCompanyPageByKeywordAndAreaForSelect(SearchCompanyPageParam param);

    void turnUserIdIntoANull(Long userId);

    void setUserIdById(@Param("id") Long id,
                       @Param("userId") Long userId
    );
}
