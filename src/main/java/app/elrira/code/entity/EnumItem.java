/*
 * Maps one entry onto the ORMLite table tb_dics and onto JSON through Gson's @SerializedName. For
 * two fields the column name and JSON key differ, so the same value travels under different names
 * in each format.
 */
package app.elrira.code.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_dics")
public class EnumItem implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	String id;
	/**
	 * Column "code" is filled from JSON key "codeType", while codeValue below is filled from JSON
	 * key "code". For {"codeType":"A","code":"1"}, getCode returns "A" and getCodeValue returns
	 * "1".
	 */
	@DatabaseField(columnName = "code")
	@SerializedName("codeType")
	String code;
	@DatabaseField(columnName = "name")
	@SerializedName("name")
	String name;
	@DatabaseField(columnName = "sectionId")
	@SerializedName("sectionId")
	String sectionId;
	@DatabaseField(columnName = "codeValue")
	@SerializedName("code")
	String codeValue;

	@DatabaseField(columnName = "isDelete")
	boolean isDeleted;

	public EnumItem() {
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionId() {
		return sectionId;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public EnumItem clone() {
		EnumItem copy = new EnumItem();
		copy.setId(getId());
		copy.setCode(getCode());
		copy.setName(getName());
		return copy;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

}
