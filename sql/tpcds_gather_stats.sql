-- TPC-DS like: the optimiser statistics of the schema, gathered as the schema user after the
-- data is generated. &username and &analyzedegree come from the wizard.
begin
  dbms_stats.gather_schema_stats(ownname => '&username', degree => &analyzedegree);
end;

