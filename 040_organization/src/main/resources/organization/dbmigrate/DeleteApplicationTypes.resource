# Application types (type codes) that a migration deletes (DeleteApplicationTypesPreparer).
21
