/*
 * A BaseBean holding five counters and a virtualCoin string, each stored and returned without
 * checks. Unset numbers read 0 and virtualCoin reads null.
 */
package app.elrira.code.entity;

public class GetConchBean extends BaseBean {

  private int honourCount;
  /**
   * conch is a long while the other counters are int, so copying it into an int narrows it and
   * loses values beyond Integer.MAX_VALUE. virtualCoin, by contrast, is text and needs parsing.
   */
  private long conch;
  private int noteCount;
  private int lightCity;
  private int ticketCount;
  private String virtualCoin;
  public String getVirtualCoin() {
    return virtualCoin;
  }

  public void setVirtualCoin(String virtualCoin) {
    this.virtualCoin = virtualCoin;
  }
  public int getHonourCount() {
    return honourCount;
  }

  public void setHonourCount(int honourCount) {
    this.honourCount = honourCount;
  }

  public long getConch() {
    return conch;
  }

  public void setConch(long conch) {
    this.conch = conch;
  }

  public int getNoteCount() {
    return noteCount;
  }

  public void setNoteCount(int noteCount) {
    this.noteCount = noteCount;
  }

  public int getLightCity() {
    return lightCity;
  }

  public void setLightCity(int lightCity) {
    this.lightCity = lightCity;
  }

  public int getTicketCount() {
    return ticketCount;
  }

  public void setTicketCount(int ticketCount) {
    this.ticketCount = ticketCount;
  }
}
