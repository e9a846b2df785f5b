package cn.belrilia.radiationTraining.modules.sys.service.user.info;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SearchCompanyPageParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.EditCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.SaveCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 企业服务接口
 */
public interface ISysCompanyService extends IService<SysCompany> {

    /**
     * 查询企业列表
     * @param param 查询参数
     * @return 分页结果
     */
    LayuiGridData<CompanyListVo> getCompanyList(QueryCompanyParam param);

    /**
     * Paged company list for the same query parameters as getCompanyList, but each row is a
     * RhoCompanyListVo instead of a CompanyListVo. Callers that need the other row shape must use
     * getCompanyList.
     */
    LayuiGridData<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam param);

    /**
     * 查询企业详情
     *
     * @param userId 用户ID
     * @return 企业详情
     */
    CompanyInfo getCompanyInfo(Long userId);

    /**
     * 根据用户信息ID获取企业信息
     * @param userInfoId
     */
    SysCompany getCompanyByUserInfoId(Long userInfoId);

    /**
     * 新增企业
     * @param param 保存企业的参数
     */
    void saveCompany(SaveUserCropParam param);

    /**
     * 编辑企业
     * @param param
     */
    void saveCompany(SaveCompanyParam param);

    /**
     * 获取企业信息根据企业id
     * @param id 企业id
     * @return cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo
     */
    CompanyVo getCompany(Long id);

    /**
     * 根据用户id获取其所绑定的企业
     * @param uid 用户id
     * @return cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany
     */
    SysCompany getCompanyByUid(Long uid);

    /**
     * 导入企业（excel模型）
     * @param dataList excel解析后的企业对象列表
     */
    void importCompany(List<ImportCompanyData> dataList);

    /**
     * 根据统一社会信用代码获取企业信息
     * @param creditCode 统一社会信用代码
     * @return 企业
     */
    SysCompany getByCreditCode(String creditCode);

    /**
     * 判断是否存在指定的社会统一信用代码
     * @param creditCode 社会统一信用代码
     * @return Boolean
     */
    Boolean hasCreditCode(String creditCode);

    /**
     *  企业信息导出List
     * @param param cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam
     * @return cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo
     */
    List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam param);

    /**
     * 依据关键字查询相关的企业用于select组件显示
     * @param keyword 关键字
     * @param limit 返回的查询结果数量
     */
    List<SearchCompanyVo> searchCompanyByKeywordForSelect(String keyword, Integer limit);

    /**
     * 搜索企业
     * @return
     */
    public LayuiGridData<SearchCompanyVo> searchCompanyPageByKeywordAndAreaForSelect(SearchCompanyPageParam param);

    /**
     * 抹除userId
     * @param userId
     */
    void turnUserIdIntoANull(Long userId);

    /**
     * 给指定id的企业添加user id
     * @param id
     * @param userId
     */
    void setUserIdById(Long id, Long userId);

    /**
     * 根据企业名获取企业信息
     * @param name
     * @return
     */
    SysCompany getCompanyByName(String name);

    /**
     * 判断是否存在企业
     * @param name
     * @return
     */
    Boolean hasCompanyName(String name);


	/**
	 * 根据统一社会信用代码获取企业信息
	 * @param creditCode
	 * @return
	 */
	SysCompany getCompanyByCreditCode(String creditCode);

	/**
	 * Updates company details from an EditCropParam. It is separate from the two saveCompany
	 * overloads, which take SaveUserCropParam to add a company and SaveCompanyParam to edit one.
	 */
	public void updateCropInfo(EditCropParam param);

	/**
	 * Updates a company from a whole SysCompany entity rather than from a request parameter
	 * object, so the caller must fill in the fields that are to be written.
	 */
	void updateCompanyByToken (SysCompany company);
}
