package com.lorrero.ov.ngnms.domain.model.locator;

import java.io.Serializable;

/**
 * A custom template of the locator results of a user (collection "customtemplates").
 */
public class LocatorCustomTemplate {

	/**
	 * A column of a locator template: the result field it shows and whether it is shown.
	 */
	public static class TemplateField implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private boolean visible;

		public TemplateField() {
		}

		public TemplateField(String name, boolean visible) {
			this.name = name;
			this.visible = visible;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}
}
