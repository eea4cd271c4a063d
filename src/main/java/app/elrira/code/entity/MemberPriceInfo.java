/*
 * One membership price option: months bought, description, a boxed id that may be null, and the
 * price and original price as strings.
 */
package app.elrira.code.entity;

public class MemberPriceInfo extends BaseBean {
    private String buyMonth;

    private String description;

    private Long id;

    /**
     * Both prices are text, so comparing them needs parsing first.
     */
    private String originalPrice;

    private String price;


    public String getBuyMonth() {
        return buyMonth;
    }


    public String getDescription() {
        return description;
    }


    public Long getId() {
        return id;
    }


    public String getOriginalPrice() {
        return originalPrice;
    }


    public String getPrice() {
        return price;
    }
}
