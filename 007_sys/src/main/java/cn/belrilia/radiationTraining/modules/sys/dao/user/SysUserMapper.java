/*
 * MyBatis mapper for user records. BaseMapper supplies generic CRUD on SysUser, and MyBatis binds
 * each method declared here to the mapped statement with the same name. @Mapper lets mapper
 * scanning register the interface.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UserTrainTimesParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CidTokenMapVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
* @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: app用户dao
 */
@Mapper
public interface SysUserMapper extends BaseMapper<SysUser> {

    /**
     * The second argument is bound under the name userType, not type, so the statement must refer
     * to it as userType.
     */
    SysUser getUserByToken(@Param("token") String token,
                           @Param("userType") Integer type);

    List<UserListVo> getUserList(QueryUserParam param);

    int getUserTrainTimes(UserTrainTimesParam param);

    List<UserCropListVo> getUserCropList(QueryUserParam param);

    /**
     * Because the return is a single object, MyBatis throws if the statement yields more than one
     * row and returns null when it yields none.
     */
    SysUser getUserByIdCard(String idCard);

    SysUser getByCid(Long cid);

    List<CidTokenMapVo> getListByToken(@Param("cidList") List<Long> cidList);

    Set<String> getAllCompanyToken();

    List<SysUser> getByCIDList(@Param("cidList") List<Long> cidList);

    Integer getEnrollTime(@Param("uid") Long uid);

    void updateChangePasswordRegularly();

    List<Long> selectHseCidFromEnroll();

    List<Long> selectHseCidFromEnrollByManual(@Param("cid") Long cid);

    List<RegisterCompanyUserParam> selectCompanyRegNeedInfo(List<Long> ids);

    List<Long> selectAllWxUserId();

    SysUser getUserByPhone(String phone);

}
