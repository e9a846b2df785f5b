package cn.belrilia.radiationTraining.modules.sys.service.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 企业与人员关联关系表 服务类
 * </p>
 *
 */
public interface ISysCompanyStaffService extends IService<SysCompanyStaff> {
    /**
     * 获取企业id根据人员信息id
     * @param sysUserInfoId  人员信息id
     * @return 企业id
     */
    Long getCidBySysUserInfoId(Long sysUserInfoId);

    /**
     * 根据人员信息id删除企业人员关联关系
     * @param sysUserInfoId 人员信息id
     */
    boolean deleteBySysUserInfoId(Long sysUserInfoId);

    /**
     * 新增企业人员关联关系
     * @param uid 人员用户id
     * @param cid 企业id
     * @param assignedId 执行用户分配的人员用户id
     */
    void save(Long uid, Long cid, Long assignedId);

    /**
     * 带有用户创建来源信息写入的人员关联新增方法
     * @param uid 人员用户id
     * @param cid 企业id
     * @param assignedId 执行用户分配的人员用户id
     * @param source 用户创建来源
     */
    void saveWithSource(Long uid, Long cid, Long assignedId, Integer source);

    /**
     * 根据cid与uid查询一条绑定关系
     * @param cid 企业id
     * @param uid 人员id
     * @return cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff
     */
    SysCompanyStaff getByCidAndUid(Long cid, Long uid);

    /**
     * 根据传入的企业注册码移除和这家企业已有的全部人员绑定关系
     * @param enrollKey 企业注册码
     */
    void removeAllEnrollRelationship(String enrollKey);

    /**
     * 根据人员用户id获取其企业绑定关系
     * @param uid 用户id
     * @return 企业人员关联关系列表
     */
    public List<SysCompanyStaff> getInfoByUID(Long uid);

    /**
     * Like getInfoByUID, but limited to one creation source, and it returns company list rows
     * rather than the raw SysCompanyStaff relation records.
     */
    List<CompanyListVo> getInfoByUidAndSource(Long uid, Integer source);

    /**
     * 根据人员用户id获取其所属的部分企业关系，用户自助选择模式
     * @param uid 用户id
     * @return 企业列表
     */
    List<CompanyListVo> getByUidForSelfEnroll(Long uid, Integer source);

    /**
     * 获取用户最新的那个关联的apply信息
     * @param uid 用户id
     * @param source 来源
     * @return cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo
     */
    CompanyListVo getNewestByUidAndSource(Long uid, Integer source);
}
