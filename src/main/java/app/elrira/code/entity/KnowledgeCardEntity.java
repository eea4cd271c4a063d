/*
 * Describes a purchasable knowledge-card option as an RMB amount, a card count and a product id,
 * all held as Strings. One static helper builds a fixed list of six options. Another maps a paid
 * amount to its product id using the same amount and id pairs.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

/**
 * 付知识卡填充数据
 */
public class KnowledgeCardEntity {

    private String rmbNum;
    private String cardNum;
    private String prodcutId;

    public String getRmbNum() {
        return rmbNum;
    }

    public void setRmbNum(String rmbNum) {
        this.rmbNum = rmbNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getProdcutId() {
        return prodcutId;
    }

    public void setProdcutId(String prodcutId) {
        this.prodcutId = prodcutId;
    }

    public KnowledgeCardEntity() {
    }

    public KnowledgeCardEntity(String rmbNum, String cardNum, String prodcutId) {
        this.rmbNum = rmbNum;
        this.cardNum = cardNum;
        this.prodcutId = prodcutId;
    }

    /**
     * Builds a new list on each call, so callers may modify it freely; in every entry rmbNum
     * equals cardNum.
     */
    public static ArrayList<KnowledgeCardEntity>getTestData(){
        ArrayList<KnowledgeCardEntity> list =new ArrayList<KnowledgeCardEntity>();
        list.add( new KnowledgeCardEntity("6","6","android1"));
        list.add( new KnowledgeCardEntity("30","30","android2"));
        list.add( new KnowledgeCardEntity("68","68","android3"));
        list.add( new KnowledgeCardEntity("128","128","android4"));
        list.add( new KnowledgeCardEntity("298","298","android5"));
        list.add( new KnowledgeCardEntity("648","648","android6"));
        return list;
    }
    /**
     * Truncates amount with intValue before matching, so 68.9 becomes 68 and gives "android3". Any
     * other value, such as 10, falls back to "android1", the same id as 6. A null amount throws
     * NullPointerException when intValue is called.
     */
    public static String getCurProudctId(Double amount) {
    		switch (amount.intValue()) {
			case 6:	
				return "android1";
			case 30:
				return "android2";
			case 68:
				return "android3";
			case 128:
				return "android4";
			case 298:
				return "android5";
			case 648:
				return "android6";
			default:
				return "android1";
			}
    }
}
