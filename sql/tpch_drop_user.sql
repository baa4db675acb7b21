-- TPC-H like wizard: drops the schema user and everything it owns, run as the DBA.
drop user &username cascade

