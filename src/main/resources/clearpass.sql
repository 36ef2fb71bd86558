-- The ClearPass endpoint database tables the locator reads (entities of posgres/model).
-- Run as the database owner: psql -h 127.0.0.1 -U clearpass -d clearpass -f src/main/resources/clearpass.sql

CREATE TABLE IF NOT EXISTS auth (
	session_id varchar(255) PRIMARY KEY,
	username varchar(255),
	auth_username varchar(255),
	auth_status varchar(255),
	auth_src varchar(255),
	autz_srcs varchar(255),
	mac varchar(255),
	ip varchar(255),
	nad_ip varchar(255),
	nas_port_id varchar(255),
	vlan varchar(255),
	protocol varchar(255),
	service varchar(255),
	roles varchar(255),
	enfprofiles varchar(255),
	timestamp timestamp
);

CREATE TABLE IF NOT EXISTS endpoints (
	mac varchar(255) PRIMARY KEY,
	hostname varchar(255),
	ip varchar(255),
	static_ip boolean,
	mac_vendor varchar(255),
	device_category varchar(255),
	device_family varchar(255),
	device_name varchar(255),
	updated_at timestamp,
	added_at timestamp
);

CREATE TABLE IF NOT EXISTS guests (
	username varchar(255) PRIMARY KEY,
	sponsor_name varchar(255),
	visitor_name varchar(255),
	visitor_company varchar(255),
	starts_at timestamp,
	expires_at timestamp
);

CREATE TABLE IF NOT EXISTS onboard_certificate (
	username varchar(255) PRIMARY KEY,
	valid_from timestamp,
	valid_to timestamp
);
