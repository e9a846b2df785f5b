/*
 * Adds to the MyBatis-Plus base CRUD a search that returns PaperStructureVo rows and two usage
 * counts keyed by a structure id.
 */
package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 试卷结构 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface PaperStructureMapper extends BaseMapper<PaperStructure> {

    List<PaperStructureVo> getPaperStructureList(PaperStructureSearchParam searchParam);

    /**
     * 查询试卷结构被课程选中数量
     * @param structId 试卷结构id
     * @return
     */
    int getCourseNumByStructId(Long structId);

    /**
     * 查询试卷结构被上架培训选中数量
     * @param structId 试卷结构id
     * @return
     */
    int getTrainNumByStructId(Long structId);

}
