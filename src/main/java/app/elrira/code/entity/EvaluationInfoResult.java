/*
 * Extends ResultUtils with one EvaluationInfoData payload, null until setData is called.
 */
package app.elrira.code.entity;

public class EvaluationInfoResult extends ResultUtils {

  private EvaluationInfoData data;

  public EvaluationInfoData getData() {
    return data;
  }

  public void setData(EvaluationInfoData data) {
    this.data = data;
  }

}
