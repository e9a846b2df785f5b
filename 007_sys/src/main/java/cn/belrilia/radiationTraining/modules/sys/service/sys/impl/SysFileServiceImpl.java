/*
 * Looks up stored file records through MyBatis-Plus and turns them into view objects.
 * getFileVoByIds relies on getFileById to split a comma-separated id string into Long keys and
 * load the rows. It then sets each row's full URL from its stored key via ossClientBean before
 * FileConverter maps the list. getByHash returns at most one valid row for a given hash.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.modules.sys.converter.sys.FileConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysFileMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysFileService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@AllArgsConstructor
@Service
public class SysFileServiceImpl extends ServiceImpl<SysFileMapper, SysFile> implements ISysFileService {
    private final OssClientBean ossClientBean;
    private final FileConverter fileConverter;

    @Override
    public SysFile getByHash(String filehash) {
        LambdaQueryWrapper<SysFile> queryWrapper = Wrappers.<SysFile>lambdaQuery()
                .eq(SysFile::getFileHash, filehash)
                .eq(SysFile::getIsValid, Constant.TRUE)
                .last("limit 1");

        return getOne(queryWrapper);
    }

    @Override
    public List<SysFile> getFileById(String ids) {
        // Blank input gives null rather than an empty list; getFileVoByIds treats that the same as
        // no rows.
        if (StrUtil.isBlank(ids)) {
            return null;
        }
        String[] arr = ids.split(",");
        // Each part must be a plain number: "3,7" gives [3, 7], while "3, 7" makes Long.parseLong
        // throw NumberFormatException on " 7".
        List<Long> idList = Arrays.stream(arr).map(Long::parseLong).collect(Collectors.toList());
        return listByIds(idList);
    }

    @Override
    public List<SysFile> getFileByUrl(String url) {
        return null;
    }

    @Override
    public List<SysFileVo> getFileVoByIds(String files) {
        List<SysFile> list = getFileById(files);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        //完善ossKey
        list.forEach(record -> {
            // This changes the loaded entities in place, so the converter receives the resolved
            // full URL alongside the stored key.
            record.setFullOssUrl(ossClientBean.getUrl(record.getOssUrl()));
        });
        return fileConverter.file2FileVo(list);
    }
}
