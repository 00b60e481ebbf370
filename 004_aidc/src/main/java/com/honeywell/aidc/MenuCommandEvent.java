/*
 * Event that carries a menu command's response string and an integer status from its source object
 * to listeners.
 */
package com.honeywell.aidc;

import java.util.EventObject;

public final class MenuCommandEvent extends EventObject {
  private static final long serialVersionUID = 1L;

  private String  m_MenuCommandRes;
  private int mStatus;

  /**
   * Package-private, so only code in this package can create these events.
   */
  MenuCommandEvent(Object Source, String strMenuCommandRes,int status){
    super(Source);
    m_MenuCommandRes = strMenuCommandRes;
	mStatus =status;
  }

  public String getMenuCommandRes(){
    return m_MenuCommandRes;
  }
}
