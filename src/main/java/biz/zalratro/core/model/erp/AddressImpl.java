package biz.zalratro.core.model.erp;

import biz.zalratro.core.model.Address;

import javax.persistence.Table;

/** Адрес продукта ERP */
@Table(name = "address")
public class AddressImpl extends Address {
}
