package biz.zalratro.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.Column;

import org.springframework.core.io.Resource;
import org.springframework.data.domain.Pageable;
import org.springframework.util.StreamUtils;

/**
 * Запрос из SQL-файла с подстановками, параметрами, сортировкой и страницей
 */
public class Query<T> {

    private final String sql;
    private final Map<String, Object> params;
    private final Class<T> viewClass;
    private final String mainAlias;
    private final Pageable pageable;

    private Query(String sql, Map<String, Object> params, Class<T> viewClass, String mainAlias, Pageable pageable) {
        this.sql = sql;
        this.params = params;
        this.viewClass = viewClass;
        this.mainAlias = mainAlias;
        this.pageable = pageable;
    }

    /** Выполнение запроса с сортировкой и страницей */
    public List<T> execute() {
        String result = sql;
        if (pageable != null) {
            if (pageable.getSort().isSorted()) {
                result += " ORDER BY " + pageable.getSort().stream()
                        .map(order -> getSortColumn(order.getProperty()) + " " + order.getDirection().name())
                        .collect(Collectors.joining(", "));
            }
            if (pageable.getPageSize() < Integer.MAX_VALUE) {
                result += String.format(" LIMIT %d OFFSET %d", pageable.getPageSize(), pageable.getOffset());
            }
        }
        return DatabaseUtils.getJdbcTemplate().query(result, params, DatabaseUtils.getRowMapper(viewClass));
    }

    /** Число записей всего запроса без учета страницы */
    public int count() {
        Integer count = DatabaseUtils.getJdbcTemplate()
                .queryForObject("SELECT COUNT(*) FROM (" + sql + ") q", params, Integer.class);
        return count == null ? 0 : count;
    }

    /** Одна запись по значению параметра или null */
    public T executeOne(String name, Object value) {
        params.put(name, value);
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }

    private String getSortColumn(String property) {
        for (Field field : DatabaseUtils.getColumnFields(viewClass)) {
            if (field.getName().equals(property)) {
                Column column = field.getAnnotation(Column.class);
                return column.table().isEmpty() && mainAlias != null ? mainAlias + "." + column.name() : column.name();
            }
        }
        throw new RuntimeException(String.format("Поле сортировки %s не найдено", property));
    }

    public static class QueryBuilder<T> {
        private String sql;
        private final Map<String, Object> params = new HashMap<>();
        private final Map<String, Function<Object, Object>> transformers = new HashMap<>();
        private String mainAlias;
        private Pageable pageable;

        public QueryBuilder(Resource sqlFile) {
            try (InputStream in = sqlFile.getInputStream()) {
                this.sql = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public QueryBuilder<T> setMainAlias(String mainAlias) {
            this.mainAlias = mainAlias;
            return this;
        }

        public QueryBuilder<T> setPageableAndSort(Pageable pageable) {
            this.pageable = pageable;
            return this;
        }

        /** Подстановка соединений в место FROM в файле */
        public QueryBuilder<T> setFrom(String from) {
            sql = sql.replace("/*FROM*/", from);
            return this;
        }

        /** Подстановка условия в место WHERE в файле */
        public QueryBuilder<T> setPredicate(String predicate) {
            if (!predicate.isEmpty()) {
                sql = sql.replace("/*WHERE*/", "AND (" + predicate + ")");
            }
            return this;
        }

        public QueryBuilder<T> setParams(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public QueryBuilder<T> setParam(String name, Object value) {
            params.put(name, value);
            return this;
        }

        /** Преобразование значения параметра перед выполнением запроса */
        @SuppressWarnings("unchecked")
        public <P> QueryBuilder<T> setParamTransformer(String name, Function<P, Object> transformer) {
            transformers.put(name, (Function<Object, Object>) transformer);
            return this;
        }

        /** Подстановка SQL в место placeholder, если условие выполнено */
        public QueryBuilder<T> injectSQLIf(boolean condition, String placeholder, String sqlToInject) {
            if (condition) {
                sql = sql.replace(placeholder, sqlToInject);
            }
            return this;
        }

        public Query<T> build(Class<T> viewClass) {
            Map<String, Object> values = new HashMap<>(params);
            transformers.forEach((name, transformer) -> {
                if (values.get(name) != null) {
                    values.put(name, transformer.apply(values.get(name)));
                }
            });
            return new Query<>(sql, values, viewClass, mainAlias, pageable);
        }
    }
}
