package biz.zalratro.core.repository;

import biz.zalratro.core.model.Address;

/**
 * Адреса субъектов
 */
public interface AddressRepository {

    /** Адрес субъекта */
    Address getSubjectAddress(Integer subjectId);

    /** Фактический адрес субъекта */
    Address getSubjectFactAddress(Integer subjectId);
}
