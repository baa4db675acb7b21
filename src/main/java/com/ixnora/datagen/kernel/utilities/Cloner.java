package com.ixnora.datagen.kernel.utilities;

import com.ixnora.datagen.jaxb.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Deep copies of the configuration beans, so that each chunk of a table can change its own
 * columns, generators and relationship.
 */
public class Cloner {

	private static JAXBContext context = null;

	/**
	 * Copies the table by writing it out as XML and reading it back.
	 */
	public static Table cloneTable(Table table) {
		try {
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			getContext().createMarshaller().marshal(table, xml);
			return (Table) getContext().createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.toByteArray()));
		} catch (JAXBException e) {
			throw new IllegalStateException("Unable to copy table " + table.getTableName(), e);
		}
	}

	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(Table.class);
		}
		return context;
	}
}
