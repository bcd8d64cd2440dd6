/*
 * Checks BaseBean's bookkeeping. A null parameter value is not stored, and an error can be an
 * exception or a text, counted by errors(). removeError gives back what it removed, and reset()
 * clears errors and parameters but leaves messages in place.
 */
package com.torlazo.beans;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BaseBeanTest {

	@Test
	void resetClearsErrorsAndParametersAndKeepsMessages() {
		BaseBean bean = new BaseBean();
		bean.setParameter("none", null);
		assertFalse(bean.getParameters().containsKey("none"));
		bean.setParameter("name", "Ann");
		bean.setError("age", new NumberFormatException("x"));
		bean.setError("mail", "missing");
		assertEquals(2, bean.errors());
		assertEquals("missing", bean.removeError("mail"));
		assertEquals(1, bean.errors());
		bean.setMessage("hello", "Hi");
		bean.reset();
		assertEquals(0, bean.errors());
		assertNull(bean.getParameter("name"));
		assertEquals("Hi", bean.getMessage("hello"));
	}
}
