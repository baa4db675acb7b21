-- JSON wizard: drops the schema user and everything it owns, run as the DBA once the wizard has
-- dropped the collection.
drop user &username cascade

