-- Sales history wizard: drops the schema user and everything it owns.
drop user &username cascade

