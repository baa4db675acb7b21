-- TPC-H like wizard: optimiser statistics of the schema, run as the schema user last.
begin
  dbms_stats.gather_schema_stats(ownname => '&username', degree => &analyzedegree);
end;

