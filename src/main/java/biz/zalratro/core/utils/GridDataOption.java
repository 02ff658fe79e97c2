package biz.zalratro.core.utils;

import io.swagger.v3.oas.annotations.media.Schema;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;

import com.fasterxml.jackson.annotation.JsonCreator;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Параметры выборки данных в таблицу: страница, сортировка, фильтры, именованные фильтры и строка поиска
 */
@Schema(description = "Параметры выборки данных в таблицу")
public class GridDataOption {

    @Schema(description = "Страница")
    private Pagination pagination = new Pagination();

    @Schema(description = "Сортировка")
    private List<SortField> sort = new ArrayList<>();

    @Schema(description = "Фильтры: имя поля представления - значение")
    private Map<String, Object> filters = new HashMap<>();

    @Schema(description = "Именованные фильтры")
    private List<NamedFilter> namedFilters = new ArrayList<>();

    @Schema(description = "Строка поиска")
    private String search;

    @Schema(description = "Страница")
    public static class Pagination {
        @Schema(description = "Номер страницы, начиная с 1")
        private int current = 1;

        @Schema(description = "Размер страницы, 0 - все записи")
        private int pageSize;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    @Schema(description = "Поле сортировки")
    public static class SortField {
        @Schema(description = "Имя поля представления")
        private String field;

        @Schema(description = "Направление: ASC или DESC")
        private Sort.Direction direction = Sort.Direction.ASC;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public Sort.Direction getDirection() {
            return direction;
        }

        public void setDirection(Sort.Direction direction) {
            this.direction = direction;
        }
    }

    @Schema(description = "Именованный фильтр")
    public static class NamedFilter {
        @Schema(description = "Имя фильтра")
        private final String name;

        @Schema(description = "Значение фильтра, -1 - не задан")
        private final Object value;

        @JsonCreator
        public NamedFilter(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }
    }

    /** Построение параметров выборки в коде */
    public static class Builder {
        private final GridDataOption option = new GridDataOption();

        public Builder search(String search) {
            option.search = search;
            return this;
        }

        public Builder addSort(String field, Sort.Direction direction) {
            SortField sortField = new SortField();
            sortField.setField(field);
            sortField.setDirection(direction);
            option.sort.add(sortField);
            return this;
        }

        public GridDataOption build() {
            return option;
        }
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<SortField> getSort() {
        return sort;
    }

    public void setSort(List<SortField> sort) {
        this.sort = sort;
    }

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }

    public List<NamedFilter> getNamedFilters() {
        return namedFilters;
    }

    public void setNamedFilters(List<NamedFilter> namedFilters) {
        this.namedFilters = namedFilters;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /** Страница и сортировка; при размере страницы 0 - все записи */
    public Pageable buildPageRequest() {
        Sort sortBy = Sort.by(sort.stream()
                .map(s -> new Sort.Order(s.getDirection(), s.getField()))
                .collect(Collectors.toList()));
        if (pagination.getPageSize() > 0) {
            return PageRequest.of(pagination.getCurrent() - 1, pagination.getPageSize(), sortBy);
        }
        return PageRequest.of(0, Integer.MAX_VALUE, sortBy);
    }

    /** Соединение с представлением полнотекстового поиска ft_table, пустое без строки поиска */
    public String buildFullTextJoin(String table, String alias) {
        if (search == null || search.isEmpty()) {
            return "";
        }
        return String.format("INNER JOIN ft_%1$s ft ON ft.%1$s_id = %2$s.%1$s_id " +
                "AND LOWER(ft.ft_text) LIKE '%%' || LOWER(:search) || '%%'", table, alias);
    }

    public String buildPredicate(Class<?> viewClass, String alias) {
        return buildPredicate(viewClass, alias, new HashMap<>());
    }

    /** Условие по фильтрам, которые называют поля представления */
    public String buildPredicate(Class<?> viewClass, String alias, Map<String, String> substitutions) {
        List<String> conditions = new ArrayList<>();
        for (Field field : DatabaseUtils.getColumnFields(viewClass)) {
            if (!filters.containsKey(field.getName())) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            String name = substitutions.getOrDefault(field.getName(),
                    column.table().isEmpty() ? alias + "." + column.name() : column.name());
            if (field.getType() == String.class) {
                conditions.add(String.format("LOWER(%s) LIKE '%%' || LOWER(:%s) || '%%'", name, field.getName()));
            } else {
                conditions.add(String.format("%s = :%s", name, field.getName()));
            }
        }
        return String.join(" AND ", conditions);
    }

    /** Параметры запроса: значения фильтров, именованных фильтров и строка поиска */
    public Map<String, Object> buildQueryParams() {
        Map<String, Object> params = new HashMap<>(filters);
        namedFilters.forEach(nf -> params.put(nf.getName(), nf.getValue()));
        params.put("search", search);
        return params;
    }
}
