/*
 * Manages a tree of parameter (dictionary) records through MyBatis-Plus. It lists them with
 * optional paging, saves them with a per-parent name check, deletes or forbids them in batches,
 * and looks them up by parent code, code or name. On insert, generateCode produces the record's
 * code, which then doubles as its id, and pid is set to the numeric parent code, so new records
 * have matching ids and codes. getByCode results are cached in SYS:PARAM; saveParam evicts the
 * entry keyed by the edited id, and delParam clears the whole cache.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysParamMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysParamService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 系统参数设置 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class SysParamServiceImpl extends ServiceImpl<SysParamMapper, SysParam> implements ISysParamService {


    /**
     * 默认第一个系统参数ID
     */
    private static final Long START_ID = 100L;
    /**
     * 默认大类ID 001,002
     */
    private static final String START_INDEX = "001";

    /**
     * Code used as the pcode of top-level records, and the fallback when a query has a blank pcode
     * or a saved parent cannot be found.
     */
    private static final String DEFAULT_PCODE = "0";

    /**
     * Parent id of top-level records; both saveParam and getByName normalize a null pid to this
     * value.
     */
    private static final Long DEFAULT_PID = 0L;

    @Override
    public List<SysParamVo> getParamList(ParamQueryParam param) {
        LambdaQueryWrapper<SysParam> queryWrapper = Wrappers.lambdaQuery();
        // A blank pcode is overwritten on the param object itself, so the mapper query receives
        // "0" and lists top-level records.
        if (StrUtil.isBlank(param.getPcode())) {
            param.setPcode(DEFAULT_PCODE);
        }
        queryWrapper.eq(SysParam::getPcode, param.getPcode());
        return this.baseMapper.getParamList(param);
    }

    @Override
    public LayuiGridData<SysParamVo> getParamListData(ParamQueryParam param) {
        // startPage must run immediately before the query, so that PageHelper pages the next
        // mapper call on this thread; that call then returns a Page, which the cast relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<SysParamVo>) getParamList(param), param);
    }

    @Override
    @Transactional
    @CacheEvict(value = "SYS:PARAM", key = "#param.id", condition = "#param.id != null")
    public void saveParam(SaveSysParam param) {
        // Normalizing pid first means checkName compares against root records when no parent was
        // sent.
        param.setPid(param.getPid() == null ? DEFAULT_PID : param.getPid());
        // The check passes if no valid record with this name exists under the same parent, or if
        // the match is the record being edited; for an insert the id is null, so any match counts
        // as a clash.
        if (!checkName(param.getName(), param.getId(), param.getPid())) {
            throw new ServiceException(String.format("数据字典“%s”已存在", param.getName()));
        }
        SysParam sysParam = new SysParam();
        sysParam.setId(param.getId());
        sysParam.setName(param.getName());
        sysParam.setDescription(param.getDesc());
        sysParam.setUpdator(param.getLoginName());
        // A missing isDefault becomes 0, which keeps the record deletable, since checkRm only
        // blocks a value of 1.
        sysParam.setIsDefault(param.getIsDefault() == null ? 0 : param.getIsDefault());
        if (param.getId() == null) {
            // The parent is looked up by the pid that was sent, and a parent that is not found
            // falls back to the root code "0".
            SysParam pSysParam = getById(param.getPid());
            sysParam.setPcode(pSysParam == null ? DEFAULT_PCODE : pSysParam.getCode());
            // The stored pid is the parent's code parsed as a number, not the pid sent in.
            // Example: parent code "100" gives pcode "100" and pid 100; with no children yet,
            // generateCode returns "100001", which becomes both the code and the id.
            sysParam.setPid(Long.parseLong(sysParam.getPcode())); //pid->pcode取CODE
            sysParam.setCode(generateCode(sysParam.getPcode()));
            sysParam.setId(Long.parseLong(sysParam.getCode()));   //id->code
            sysParam.setCreateBy(param.getLoginUserId());
            save(sysParam);
        } else {
            // Code, pcode and pid are never set in this branch, so with MyBatis-Plus's default
            // skipping of null fields only name, description, isDefault and the updater fields
            // change.
            sysParam.setUpdateBy(param.getLoginUserId());
            updateById(sysParam);
        }
    }

    private SysParam getByName(String name, Long pid) {
        LambdaQueryWrapper<SysParam> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SysParam::getName, name).eq(SysParam::getIsValid, Constant.YES).last("limit 1");
        if (pid != null && !pid.equals(DEFAULT_PID)) {
            // Under a non-root parent the pid is matched exactly, so only siblings under the same
            // parent count as a clash.
            queryWrapper.eq(SysParam::getPid, pid);
        } else {
            // A null or 0 pid both end up matching root records, whose pid is 0.
            queryWrapper.eq(SysParam::getPid, DEFAULT_PID);
        }
        return getOne(queryWrapper);
    }

    private boolean checkName(String name, Long id, Long pid) {
        SysParam record = getByName(name, pid);
        return record == null || (record.getId().equals(id));
    }

    @Override
    @Transactional
    @CacheEvict(value = "SYS:PARAM", allEntries = true)
    public void delParam(IdsParam param) {
        // An empty id list is rejected before any query runs.
        if (CollectionUtils.isEmpty(param.getIdList())) {
            throw new ServiceException("请至少选择一条数据！");
        }
        // checkRm throws before any write, so a single protected id aborts the whole batch.
        checkRm(param.getIdList());
        // Audit fields are stamped only on rows still marked valid, so this update has to run
        // before removeByIds removes those rows.
        Wrapper<SysParam> wrapper = Wrappers.lambdaUpdate(SysParam.class).in(SysParam::getId, param.getIdList()).eq(SysParam::getIsValid, Constant.YES);
        SysParam record = new SysParam();
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdator(param.getLoginName());
        record.setUpdateDate(LocalDateTime.now());
        update(record, wrapper);
        removeByIds(param.getIdList());
    }

    /**
     * 参数删除检查
     *
     * @param idList
     */
    public void checkRm(List<Long> idList) {
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        // Ids with no matching row are skipped; if none match, there is nothing to check.
        List<SysParam> list = listByIds(idList);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (SysParam sysParam : list) {
            //默认不能删除
            if (sysParam.getIsDefault() == 1) {
                throw new ServiceException("无法删除系统默认类型");
            }
            //文章视频类型检查是否被引用
            if (StrUtil.isNotEmpty(sysParam.getPcode()) && sysParam.getPcode().equals("500")) {
                int num = this.baseMapper.selectedNumForArticleVideo(sysParam.getId());
                if (num > 0) {
                    throw new ServiceException("已被文章视频模块使用，无法删除");
                }
            }

        }
    }

    private boolean checkDel(List<Long> idList) {
        Wrapper<SysParam> wrapper = Wrappers.lambdaQuery(SysParam.class).
                in(SysParam::getId, idList)
                .eq(SysParam::getIsForbidden, 1)
                .eq(SysParam::getIsValid, Constant.YES);
        long num = this.count(wrapper);
        return num == idList.size();
    }

    @Override
    @Transactional
    public void forbiddenParam(ForbiddenParam param) {
        // isForbidden is set to the given value on every listed id, with no validity filter.
        Wrapper<SysParam> wrapper = Wrappers.lambdaUpdate(SysParam.class).in(SysParam::getId, param.getIdList());
        SysParam record = new SysParam();
        record.setIsForbidden(param.getIsForbidden());
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdator(param.getLoginName());
        update(record, wrapper);
    }

    /**
     * The next code under a parent is one past the largest id the mapper reports for it. With none
     * yet, the root gets START_ID and a child gets the parent code followed by "001". Example:
     * pcode "100" gives "100001"; if the max is already 100001, the result is "100002".
     */
    private String generateCode(String pcode) {
        if (pcode == null) {
            pcode = DEFAULT_PCODE;
        }
        Long maxId = this.baseMapper.getMaxId(pcode);
        if (maxId == null) {
            if (pcode.equals(DEFAULT_PCODE)) {
                return START_ID.toString();
            }
            return Long.parseLong(pcode) + START_INDEX;
        }
        return String.valueOf(maxId + 1);
    }

    @Override
    public List<String> getNamesByTypeAndCodes(String pcode, List<String> codes) {
        List<SysParam> sysParams = this.getByTypeAndCodes(pcode, codes);
        // A null from the lookup is passed through as null, while empty codes give an empty list.
        if (sysParams == null) return null;
        return sysParams.stream().map(SysParam::getName).collect(Collectors.toList());
    }

    @Override
    public List<SysParam> getByTypeAndCodes(String pcode, List<String> codes) {
        // Null or empty codes return early, so no query with an empty IN list is built.
        if (CollectionUtils.isEmpty(codes)) {
            return new ArrayList<>();
        }
        QueryWrapper<SysParam> sysParamQueryWrapper = new QueryWrapper<>();
        sysParamQueryWrapper.eq("pcode", pcode)
                .in("code", codes);
        return this.baseMapper.selectList(sysParamQueryWrapper);
    }

    @Override
    public List<SysParam> getByTypeAndKeyword(String pcode, String keyword) {
        QueryWrapper<SysParam> sysParamQueryWrapper = new QueryWrapper<>();
        sysParamQueryWrapper.eq("pcode", pcode)
                .like(StringUtils.isNotBlank(keyword), "name", keyword);
        return this.baseMapper.selectList(sysParamQueryWrapper);
    }

    @Override
    public List<String> getNamesByCodes(List<String> codes) {
        return getByCodes(codes).stream().map(SysParam::getName).collect(Collectors.toList());
    }

    @Override
    public List<SysParam> getByCodes(List<String> codes) {
        // Null or empty codes return an empty list, so getNamesByCodes never streams over null.
        if (codes == null || codes.size() <= 0) {
            return new ArrayList<>();
        }
        QueryWrapper<SysParam> sysParamQueryWrapper = new QueryWrapper<>();
        sysParamQueryWrapper.in("code", codes);
        return this.baseMapper.selectList(sysParamQueryWrapper);
    }

    @Override
    @Cacheable(value = "SYS:PARAM", key = "#workTypeCode")
    public SysParam getByCode(String workTypeCode) {
        QueryWrapper<SysParam> sysParamQueryWrapper = new QueryWrapper<>();
        sysParamQueryWrapper.eq("code", workTypeCode);
        return this.baseMapper.selectOne(sysParamQueryWrapper);
    }

    @Override
    public String getNameByCode(String workTypeCode) {
        SysParam param = this.getByCode(workTypeCode);
        // An unknown code yields an empty string rather than null.
        return param == null ? "" : param.getName();
    }

    @Override
    public String getCodesByNames(List<String> names) {
        LambdaQueryWrapper<SysParam> wrapper = new LambdaQueryWrapper<SysParam>();
        // Names must match exactly, and only records whose pcode starts with "100" count. The
        // codes are joined with commas, e.g. "100001,100002", and the result is null when nothing
        // matches.
        wrapper.like(SysParam::getPcode, "100%").in(SysParam::getName, names);
        List<SysParam> resultList = this.baseMapper.selectList(wrapper);
        if (CollectionUtils.isEmpty(resultList)) return null;
        return resultList.stream().map(SysParam::getCode)
                .collect(Collectors.joining(","));
    }

    @Override
    public String getOccExpCodeByPcode(String pcode) {
        // Returns the name of the most recently created valid record under this pcode, or an empty
        // string when there is none or its name is empty.
        LambdaQueryWrapper<SysParam> wrapper = new LambdaQueryWrapper<SysParam>()
                .eq(SysParam::getPcode, pcode)
                .eq(SysParam::getIsValid, true)
                .like(SysParam::getPcode, "100%")
                .orderByDesc(SysParam::getCreateDate)
                .last("limit 1");
        SysParam result = this.baseMapper.selectOne(wrapper);
        if (result != null && !StringUtils.isEmpty(result.getName())) {
            return result.getName();
        }
        return "";
    }

}
