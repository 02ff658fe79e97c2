package biz.zalratro.core.repository;

import biz.zalratro.core.utils.DatabaseUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Table;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Репозиторий таблицы, которая описана классом T (@Table, @Column, @Id)
 */
public interface TableRepository<T> {

    /** Создание таблицы */
    void create();

    /** Загрузка начальных данных, возвращает число загруженных записей */
    int load();

    default T findById(Object id) {
        List<T> list = findQuery(String.format("SELECT * FROM %s WHERE %s = :id", getTableName(), getIdColumn()),
                "id", id);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Выборка по SQL, параметры передаются парами имя, значение */
    default List<T> findQuery(String sql, Object... nameValuePairs) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < nameValuePairs.length; i += 2) {
            params.put((String) nameValuePairs[i], nameValuePairs[i + 1]);
        }
        return DatabaseUtils.getJdbcTemplate().query(sql, params, DatabaseUtils.getRowMapper(getEntityClass()));
    }

    default void insert(List<T> list) {
        List<String> columns = DatabaseUtils.getColumnFields(getEntityClass()).stream()
                .map(f -> f.getAnnotation(Column.class).name()).collect(Collectors.toList());
        String sql = String.format("INSERT INTO %s (%s) VALUES (:%s)", getTableName(),
                String.join(", ", columns), String.join(", :", columns));
        DatabaseUtils.getJdbcTemplate().batchUpdate(sql,
                list.stream().map(this::toParams).toArray(MapSqlParameterSource[]::new));
    }

    default void update(T entity) {
        String idColumn = getIdColumn();
        String set = DatabaseUtils.getColumnFields(getEntityClass()).stream()
                .map(f -> f.getAnnotation(Column.class).name())
                .filter(c -> !c.equals(idColumn))
                .map(c -> c + " = :" + c)
                .collect(Collectors.joining(", "));
        DatabaseUtils.getJdbcTemplate().update(
                String.format("UPDATE %s SET %s WHERE %s = :%s", getTableName(), set, idColumn, idColumn),
                toParams(entity));
    }

    default void deleteById(Object id) {
        DatabaseUtils.getJdbcTemplate().update(
                String.format("DELETE FROM %s WHERE %s = :id", getTableName(), getIdColumn()), Map.of("id", id));
    }

    /** Удаление таблиц (если они есть) */
    default void drop(String[] tables, boolean cascade) {
        for (String table : tables) {
            DatabaseUtils.getJdbcTemplate().getJdbcTemplate()
                    .execute("DROP TABLE IF EXISTS " + table + (cascade ? " CASCADE" : ""));
        }
    }

    /** Удаление своей таблицы и ее последовательности */
    default void dropForTest() {
        drop(new String[]{getTableName()}, true);
        DatabaseUtils.getJdbcTemplate().getJdbcTemplate()
                .execute("DROP SEQUENCE IF EXISTS " + getTableName() + "_id_gen");
    }

    @SuppressWarnings("unchecked")
    private Class<T> getEntityClass() {
        for (Type type : ClassUtils.getUserClass(getClass()).getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == TableRepository.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException("Не найден класс таблицы для " + getClass().getName());
    }

    private String getTableName() {
        return getEntityClass().getAnnotation(Table.class).name();
    }

    private String getIdColumn() {
        return DatabaseUtils.getIdField(getEntityClass()).getAnnotation(Column.class).name();
    }

    private MapSqlParameterSource toParams(T entity) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        for (Field field : DatabaseUtils.getColumnFields(getEntityClass())) {
            params.addValue(field.getAnnotation(Column.class).name(), ReflectionUtils.getField(field, entity));
        }
        return params;
    }
}
