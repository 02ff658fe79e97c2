package biz.zalratro.core.utils;

import java.lang.reflect.Field;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Id;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Доступ к базе данных для статических вызовов
 */
@Component
public class DatabaseUtils {

    private static NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    public void setJdbcTemplate(NamedParameterJdbcTemplate template) {
        DatabaseUtils.jdbcTemplate = template;
    }

    public static NamedParameterJdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    /** Перезапуск последовательности с заданного значения */
    public static void setSequence(String sequence, int value) {
        jdbcTemplate.getJdbcTemplate().execute(String.format("ALTER SEQUENCE %s RESTART WITH %d", sequence, value));
    }

    /** Поля класса и его предков, отмеченные @Column */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    ReflectionUtils.makeAccessible(field);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Поле ключа (@Id) класса */
    public static Field getIdField(Class<?> clazz) {
        return getColumnFields(clazz).stream()
                .filter(f -> f.isAnnotationPresent(Id.class))
                .findFirst().get();
    }

    /** Заполнение объекта из строки выборки по именам колонок @Column без учета регистра */
    public static <T> RowMapper<T> getRowMapper(Class<T> clazz) {
        Map<String, Field> fields = new HashMap<>();
        for (Field field : getColumnFields(clazz)) {
            fields.putIfAbsent(field.getAnnotation(Column.class).name().toLowerCase(), field);
        }
        return (rs, rowNum) -> {
            T result = BeanUtils.instantiateClass(clazz);
            ResultSetMetaData metaData = rs.getMetaData();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                Field field = fields.get(JdbcUtils.lookupColumnName(metaData, i).toLowerCase());
                if (field != null) {
                    ReflectionUtils.setField(field, result, JdbcUtils.getResultSetValue(rs, i, field.getType()));
                }
            }
            return result;
        };
    }
}
