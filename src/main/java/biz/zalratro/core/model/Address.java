package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;

/** Адрес; реализация зависит от продукта (erp или gc) */
public abstract class Address {

    /** Продукт, для которого собрано приложение: erp или gc */
    public static String product;

    @Id
    @Column(name = "addresss_id", nullable = false)
    private Integer addressId;

    @Column(name = "street_id")
    private Integer streetId;

    @Column(name = "address_house")
    private String addressHouse;

    public static Address createAddress(Integer addressId, Integer streetId, String addressHouse) {
        Address address = "gc".equals(product)
                ? new biz.zalratro.core.model.gc.AddressImpl()
                : new biz.zalratro.core.model.erp.AddressImpl();
        address.addressId = addressId;
        address.streetId = streetId;
        address.addressHouse = addressHouse;
        return address;
    }

    public String getAddressHouse() {
        return addressHouse;
    }
}
