-- TPC-DS like: the schema user and its objects (run as the administrator).
drop user &username cascade

