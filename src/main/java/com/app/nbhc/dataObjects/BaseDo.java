/*
 * Empty base class whose only role is to make every subclass Serializable; it declares no
 * serialVersionUID.
 */
package com.app.nbhc.dataObjects;

import java.io.Serializable;

public class BaseDo implements Serializable {

}
