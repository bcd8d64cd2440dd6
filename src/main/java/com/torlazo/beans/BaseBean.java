package com.torlazo.beans;

import java.util.Hashtable;

/**
 * Class BaseBean - The Base Business Bean for Component Based Applications
 */

public class BaseBean {
  /**
   * Field errors, field parameters and keyed messages. Hashtable throws on null keys or values.
   */
  Hashtable <String, Object> errors = null;
  Hashtable <String, Object> data = null;
  Hashtable <String, Object> msgs = null;

  /**
   * Constructor  
   */
  public BaseBean() {
    errors = new Hashtable <String, Object>();
    data = new Hashtable <String, Object> ();
    msgs = new Hashtable <String, Object> ();
  }
  
  /*
   * set error (exception) for particular field
   * @param fieldName - name of the field
   * @param value - usually subclass of Throwable
   */
  public void setError(String fieldName, Object value) {
    // A null value throws NullPointerException rather than clearing the error.
    errors.put(fieldName, value);
  }
  
  /*
   * get error (exception) for particular field
   * @param fieldName - name of the field
   * @return - usually subclass of Throwable
   */
  public Object getError(String fieldName) {
    return errors.get(fieldName);
  }

  public void setMessage(String msgKey, String msg) {
    msgs.put(msgKey, msg);
  }

  public String getMessage(String msgKey) {
    // Values stored through setMessage are always Strings, so the cast holds.
    return (String)msgs.get(msgKey);
  }

  /*
   * get all errors (exceptions) for all fields
   * @return - map of field names to errors
   */
  public Hashtable<String, Object> getErrors() {
    // Returns the live map, so changes made through it alter this bean.
    return errors;
  }
  
  /*
   * remove error (exception) for particular field
   * @param fieldName - name of the field
   * @return - removed error for this field or null
   */
  public Object removeError(String fieldName) {
  	return errors.remove(fieldName);
  }
  
  /*
   * get number of errors
   * @return error count
   */
  public int errors() {
  	return errors.size();
  }
  
  /*
   * set some parameter (data) for particular field
   * @param fieldName - name of the field
   * @param value - usually String or Number
   */
  public void setParameter(String fieldName, Object value) {
  	// A null value is ignored, so the previous value for the field stays.
  	if(value == null)return;
    data.put(fieldName, value);
  }
  
  /*
   * set some set of parameter (data) for particular fields
   * @param ht - the map of values Hashtable(filedName:value)
   */
  public void setParameters(Hashtable <String, Object> ht) {
    // Adopts the caller's table itself, so later sets write into it. A null table makes later
    // calls throw.
    data = ht;
  }
  
  /*
   * get some parameter (data) for particular field
   * @param fieldName - name of the field
   * @return usually String or Number or maybe more complex data
   */
  public Object getParameter(String fieldName) {
    return data.get(fieldName);
  }
  
  /*
   * remove some parameter (data) for particular field
   * @param fieldName - name of the field (data)
   * @return last parameter for this field
   */
  public Object removeParameter(String fieldName) {
    return data.remove(fieldName);
  }
  
  /**
   * getParameters - return parameters map
   * @return map of field names to parameters
   */
  public Hashtable <String, Object> getParameters() {
    return data;
  }

  /**
   * reset errors and parameters
   */
  public void reset() {
  	// Messages are kept across reset.
  	errors.clear();
  	data.clear();
  }

  public String toString()
  {
    // Messages are not part of the output.
    return new StringBuilder(32).
      append("BaseBean:").
      append("data="+data).
      append(" errors="+errors).
      toString();
  }

}
