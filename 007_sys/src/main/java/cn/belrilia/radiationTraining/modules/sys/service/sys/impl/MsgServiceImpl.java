/*
 * Stores and manages per-user system messages as a Dubbo service built on MyBatis-Plus ServiceImpl
 * over MsgMapper. pushMsg writes a new row stamped with the push time; the list, unread-count and
 * statistics reads go through mapper queries or count queries scoped to one user. readMsg and del
 * apply a conditional update or removal by user, narrowed to given message ids when any are
 * passed. The write methods run inside transactions.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.MsgMapper;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysMsg;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgStatisticsVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.config.annotation.Method;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * Description:消息推送接口实现类
 * </p>
 *
 */
@DubboService(
        methods = {
                @Method(name = "pushMsg"),
                @Method(name = "getMsgList"),
                @Method(name = "del"),
                @Method(name = "readMsg"),
                @Method(name = "getUnreadMsgNum"),
        }
)
public class MsgServiceImpl extends ServiceImpl<MsgMapper, SysMsg> implements
        IMsgService {

    /**
     * 推送消息
     *
     * @param msgDto 消息实体
     */
    @Override
    @Transactional
    public void pushMsg(MsgDto msgDto) {
        // Only user, message type, content and url come from the DTO; the push time is set here to
        // the current moment, and other fields are left unset.
        SysMsg sysMsg = new SysMsg();
        sysMsg.setUserId(msgDto.getUserId());
        sysMsg.setMsgType(msgDto.getMsgType());
        sysMsg.setContent(msgDto.getContent());
        sysMsg.setUrl(msgDto.getUrl());
        sysMsg.setPushTime(new Date());
        this.save(sysMsg);
    }

    /**
     * 获取消息列表
     *
     * @param param 查询条件
     * @return 消息列表
     */
    public LayuiGridData<MsgVo> getMsgList(MsgQueryParam param) {
        // The mapper query is scoped to one user, so a missing userId is rejected before paging
        // starts.
        if (param.getUserId() == null) {
            throw new ServiceException("缺少userId！");
        }
        // PageHelper applies page and limit to the next query on this thread, so startPage must
        // come directly before getMsgList; that is why the mapper result can be cast to Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData((Page) baseMapper.getMsgList(param), param);
    }

    /**
     * 获取未读信息数量
     *
     * @param userId 用户id
     * @return 未读信息数量
     */
    @Override
    public Integer getUnreadMsgNum(Long userId) {
        // Reuses the list query with isRead set to 0 and no startPage call, so every unread row is
        // loaded and counted in memory; getUnReadNum below counts in SQL instead and also filters
        // on isValid.
        MsgQueryParam param = new MsgQueryParam();
        param.setUserId(userId);
        param.setIsRead(0);
        return baseMapper.getMsgList(param).size();
    }

    /**
     * 阅读消息
     *
     * @param msgIdList 消息id列表，为空，则是所有消息
     */
    @Transactional
    public void readMsg(List<Long> msgIdList, Long userId) {
        // A userId is required so the update can never run across all users.
        if (userId == null) {
            throw new ServiceException("userId为空！");
        }
        LambdaUpdateWrapper<SysMsg> msgLambdaUpdateWrapper = Wrappers.lambdaUpdate();
        //如果没填msgIdList，就读取该用户所有消息
        if (!CollectionUtils.isEmpty(msgIdList)) {
            // A null or empty list adds no id filter, so every valid message of the user is marked
            // read.
            msgLambdaUpdateWrapper.in(SysMsg::getId, msgIdList);
        }
        // The userId condition means ids of other users' messages match no rows even if passed in;
        // readTime is set to now together with the read flag.
        msgLambdaUpdateWrapper.eq(SysMsg::getIsValid, Constant.YES)
                .eq(SysMsg::getUserId, userId)
                .set(SysMsg::getIsRead, Constant.YES)
                .set(SysMsg::getReadTime, LocalDateTime.now());
        this.update(msgLambdaUpdateWrapper);
    }

    /**
     * 删除消息
     *
     * @param msgIdList 消息id
     */
    @Transactional
    public void del(List<Long> msgIdList, Long userId) {
        //TODO 检验userId和msgIdList对应
        if (userId == null) {
            throw new ServiceException("userId为空！");
        }
        LambdaUpdateWrapper<SysMsg> msgLambdaUpdateWrapper = Wrappers.lambdaUpdate();
        //如果没填msgIdList，就删除该用户所有消息
        if (!CollectionUtils.isEmpty(msgIdList)) {
            // With no ids, all messages of this user are removed, valid or not, since no isValid
            // condition is added here.
            msgLambdaUpdateWrapper.in(SysMsg::getId, msgIdList);
        }
        // The user condition always applies, so ids that belong to another user match no rows.
        msgLambdaUpdateWrapper.eq(SysMsg::getUserId, userId);
        this.remove(msgLambdaUpdateWrapper);
    }

    /**
     * 获取未读消息
     *
     * @param loginUserId 登录用户id
     * @return 未读消息
     */
    public long getUnReadNum(Long loginUserId) {
        // A missing login user counts as zero unread instead of raising an error, unlike the other
        // user-scoped methods.
        if (loginUserId == null) {
            return 0;
        }
        LambdaQueryWrapper<SysMsg> param = Wrappers.lambdaQuery();
        param.eq(SysMsg::getIsValid, Constant.YES)
                .eq(SysMsg::getUserId, loginUserId)
                .eq(SysMsg::getIsRead, Constant.NO);
        // Counted in SQL over rows where isValid is YES, isRead is NO and the user matches.
        return this.count(param);
    }

    // Hands the user id straight to the mapper's statistics query and returns its result
    // unchanged.
    @Override
    public MsgStatisticsVo getMsgCount(Long loginUserId) {
        return baseMapper.getMsgCount(loginUserId);
    }
}
