package biz.zalratro.core.service;

import biz.zalratro.core.repository.TableRepository;
import biz.zalratro.core.response.DataResponse;
import biz.zalratro.core.utils.DatabaseUtils;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.validators.BaseValidator;

import java.lang.reflect.Field;
import java.util.List;

import javax.persistence.Table;

import org.springframework.util.ReflectionUtils;

/**
 * Общая часть сервисов таблиц: добавление, изменение, удаление и ответ со списком
 */
public class BaseService<T> {

    private TableRepository<T> repository;
    private BaseValidator<T> validator;

    public void init(TableRepository<T> repository, BaseValidator<T> validator) {
        this.repository = repository;
        this.validator = validator;
    }

    /** Добавление: идентификатор берется из последовательности table_id_gen, если не задан */
    public T add(T entity) {
        validator.validate(entity);
        Field idField = DatabaseUtils.getIdField(entity.getClass());
        if (ReflectionUtils.getField(idField, entity) == null) {
            String sequence = entity.getClass().getAnnotation(Table.class).name() + "_id_gen";
            Integer id = DatabaseUtils.getJdbcTemplate().getJdbcTemplate()
                    .queryForObject("SELECT nextval('" + sequence + "')", Integer.class);
            ReflectionUtils.setField(idField, entity, id);
        }
        repository.insert(List.of(entity));
        return entity;
    }

    public T edit(T entity) {
        validator.validate(entity);
        repository.update(entity);
        return entity;
    }

    public void deleteByIds(int[] ids) {
        for (int id : ids) {
            repository.deleteById(id);
        }
    }

    /** Ответ со списком; при размере страницы 0 общее число - размер списка */
    public static <V> DataResponse<V> buildResponse(List<V> result, GridDataOption gridDataOption, int total) {
        if (gridDataOption.getPagination().getPageSize() == 0) {
            total = result.size();
        }
        return new DataResponse<>(result, total);
    }
}
