package biz.zalratro.core.model.gc;

import biz.zalratro.core.model.Address;

import javax.persistence.Column;
import javax.persistence.Table;

/** Адрес продукта GC: с квартирой */
@Table(name = "address")
public class AddressImpl extends Address {

    @Column(name = "address_flat")
    private String addressFlat;

    public void setAddressFlat(String value) {
        this.addressFlat = value;
    }
}
