-- Calling circle: the schema user, on its tablespace (run as the administrator).
create user &username identified by &password default tablespace &tablespace quota unlimited on &tablespace

grant connect, resource to &username

