package cn.belrilia.radiationTraining.stubs.makerProducts.sys;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.cn.smarthse.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the maker's service of masked fields: a field code (maker.desensitization-fields)
 * names a table and column of the system's database; showing a value reads that column of the
 * row with the given id and records the click, and the clicks are listed back.
 */
@RequiredArgsConstructor
@DubboService
public class DesensitizationFieldProviderServiceImpl implements IDesensitizationFieldProviderService {

    private final MakerStore store;

    private final JdbcTemplate jdbcTemplate;

    private final List<DesensitizationShowClickRecordVo> records = new CopyOnWriteArrayList<>();

    @Override
    public String executeQuery(Long id, DesensitizationShowClickRecordParam param) {
        MakerProperties.DesensitizationFieldSeed field = store.getProperties().getDesensitizationFields().stream()
                .filter(f -> Objects.equals(f.getCode(), param.getCode())).findFirst()
                .orElseThrow(() -> new HealthException("脱敏字段不存在：" + param.getCode()));
        // Table and column come from the settings, never from the caller; the id is a parameter.
        List<String> values = jdbcTemplate.queryForList(
                "SELECT " + field.getColumn() + " FROM " + field.getTable() + " WHERE id = ?", String.class, id);
        if (values.isEmpty()) {
            throw new HealthException("数据不存在");
        }
        String value = field.isEncrypted() ? SpringEncryptUtils.decrypt(values.get(0)) : values.get(0);

        DesensitizationShowClickRecordVo record = new DesensitizationShowClickRecordVo();
        record.setId(MakerStore.nextId());
        record.setSystemWide(param.getSystemWideEnum() == null ? null : param.getSystemWideEnum().getCode());
        record.setCode(field.getCode());
        record.setName(field.getName());
        record.setDataId(id);
        record.setOid(param.getOid());
        record.setUserId(param.getUserId());
        record.setUsername(param.getUsername());
        record.setIpAddress(param.getIpAddress());
        record.setCreateTime(new Date());
        records.add(record);
        return value;
    }

    @Override
    public PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param) {
        List<DesensitizationShowClickRecordVo> list = records.stream()
                .filter(r -> param.getSystemWide() == null || Objects.equals(r.getSystemWide(), param.getSystemWide()))
                .filter(r -> StrUtil.isBlank(param.getCode()) || Objects.equals(r.getCode(), param.getCode()))
                .filter(r -> StrUtil.isBlank(param.getUsername()) || StrUtil.contains(r.getUsername(), param.getUsername()))
                .filter(r -> param.getBeginTime() == null || !r.getCreateTime().before(param.getBeginTime()))
                .filter(r -> param.getEndTime() == null || !r.getCreateTime().after(param.getEndTime()))
                .sorted(Comparator.comparing(DesensitizationShowClickRecordVo::getCreateTime).reversed())
                .collect(Collectors.toList());
        return MakerStore.page(list, param.getPageNum(), param.getPageSize(), true);
    }
}
