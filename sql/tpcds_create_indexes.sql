-- TPC-DS like: the indexes that are not a primary key's (index model "All Indexes"), run as
-- the schema user after the data is generated. &indextablespace and &parallelism come from
-- the wizard.
create index inventory_nuk on inventory (inv_date_sk, inv_item_sk, inv_warehouse_sk) tablespace &indextablespace parallel &parallelism

alter index inventory_nuk noparallel

